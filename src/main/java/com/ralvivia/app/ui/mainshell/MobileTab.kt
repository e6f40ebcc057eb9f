package com.ralvivia.app.ui.mainshell

/**
 * Abas de primeira camada do shell mobile. MAIS não tem painel: abre o menu "Mais".
 */
enum class MobileTab { FILMES, SERIES, BUSCAR, MAIS }
