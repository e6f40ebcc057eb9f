#!/usr/bin/env python3
"""res/values/public.xml from checked-in R.java files, so aapt 1 assigns the same ids."""
import re, sys
out = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
seen = set()
for path in sys.argv[1:]:
    src = open(path).read()
    for m in re.finditer(r'(?:public\s+)?static\s+(?:final\s+)?class\s+(\w+)\s*\{(.*?)\n\s*\}', src, re.S):
        typ, body = m.group(1), m.group(2)
        if typ == 'styleable': continue
        for f in re.finditer(r'int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', body):
            name, value = f.group(1), int(f.group(2), 0)
            if typ == 'style': name = name.replace('_', '.')   # Theme_App -> Theme.App
            if (typ, name) in seen: continue
            seen.add((typ, name))
            out.append(f'  <public type="{typ}" name="{name}" id="{value:#010x}"/>')
out.append('</resources>')
print('\n'.join(out))
