package com.ralvivia.app.ui.mainshell

/**
 * Sub-telas abertas pelo menu "Mais".
 */
enum class MoreMenuItem { INFANTIL, CONFIGURACOES }
