#!/usr/bin/env python3
"""Flatten the androidx/Dagger AAR dependency graph for Maven.

Why: androidx KMP poms name AAR deps without <type>aar</type> (Maven then asks for a
.jar that does not exist), have KMP 'root' artifacts that are only redirects to
'-android' artifacts, and pin exact version ranges that clash.  Gradle copes via
.module metadata; Maven cannot.  So we walk the poms ourselves (Gradle-like: highest
version wins, constraints in <dependencyManagement> raise versions) and write a flat
<dependency> list (walked groups with exclusion *:*) between the markers in pom.xml.
POMs are downloaded with mvn itself (batched per BFS level).
Usage: tools/gen-deps.py  (reads tools/deps.roots; rewrites pom.xml between markers)
"""
import os, re, subprocess, sys, tempfile, xml.etree.ElementTree as ET

M2 = os.path.expanduser('~/.m2/repository')
WALK = lambda g: g.startswith('androidx.') or g in ('com.google.dagger', 'org.jetbrains.kotlinx', 'io.coil-kt', 'com.google.accompanist', 'com.jakewharton.timber')
SKIP = {('org.jetbrains.kotlin', 'kotlin-stdlib'), ('org.jetbrains.kotlin', 'kotlin-stdlib-common'), ('org.jetbrains.kotlin', 'kotlin-stdlib-jdk7'),
        ('org.jetbrains.kotlin', 'kotlin-stdlib-jdk8')}

def roots_from(path):
    main, test = [], []
    for line in open(path):
        line = line.split('#')[0].strip()
        if not line: continue
        scope, gav = line.split()
        g, a, v = gav.split(':')
        (test if scope == 'test' else main).append((g, a, v))
    return main, test

def vkey(v):
    parts = re.split(r'[.\-]', v)
    out = []
    for p in parts:
        if p.isdigit(): out.append((2, int(p), ''))
        else:
            q = {'alpha': 0, 'beta': 1, 'rc': 2}.get(re.sub(r'\d+$', '', p.lower()), 0)
            n = re.search(r'(\d+)$', p)
            out.append((0, q, int(n.group(1)) if n else 0))
    out.append((1, 0, ''))  # release > qualifier
    return out

def clean(v):
    v = v.strip()
    m = re.match(r'^\[([^,\]]+)(,([^\]]*))?\]$', v)
    return m.group(1) if m else v.strip('[]()').split(',')[0]

def pom_path(g, a, v):
    return f"{M2}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.pom"

def fetch(gavs):
    gavs = [x for x in gavs if not os.path.exists(pom_path(*x))]
    if not gavs: return
    deps = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>pom</type>'
                   '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>'
                   for g, a, v in gavs)
    d = tempfile.mkdtemp()
    open(f'{d}/pom.xml', 'w').write(f'<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId>'
                                    f'<version>1</version><dependencies>{deps}</dependencies></project>')
    r = subprocess.run(['mvn', '-q', '-B', '-f', f'{d}/pom.xml', 'dependency:resolve', '-Dmaven.artifact.threads=8'],
                       capture_output=True, text=True)
    if r.returncode: sys.stderr.write(r.stdout[-3000:] + r.stderr[-2000:])

NS = '{http://maven.apache.org/POM/4.0.0}'
def parse(g, a, v):
    t = ET.parse(pom_path(g, a, v)).getroot()
    f = lambda e, n: (e.findtext(NS + n) or e.findtext(n) or '').strip()
    props = {'project.version': v, 'version': v, 'pom.version': v}
    pe = t.find(NS + 'properties')
    if pe is not None:
        for c in pe: props[c.tag.replace(NS, '')] = (c.text or '').strip()
    sub = lambda s: re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s)
    def deps(parent):
        out = []
        if parent is None: return out
        for d in parent.findall(NS + 'dependency'):
            out.append(dict(g=sub(f(d, 'groupId')), a=sub(f(d, 'artifactId')), v=clean(sub(f(d, 'version'))),
                            scope=f(d, 'scope') or 'compile', opt=f(d, 'optional') == 'true', type=f(d, 'type') or 'jar'))
        return out
    dm = t.find(NS + 'dependencyManagement')
    cons = deps(dm.find(NS + 'dependencies')) if dm is not None else []
    return f(t, 'packaging') or 'jar', deps(t.find(NS + 'dependencies')), cons

def closure(roots):
    ver = {}            # (g,a) -> version
    for g, a, v in roots: ver[(g, a)] = v if (g, a) not in ver or vkey(v) > vkey(ver[(g, a)]) else ver[(g, a)]
    info = {}
    while True:
        # walk from roots with current versions
        seen, frontier, cons = set(), [(g, a) for g, a, _ in roots], {}
        while frontier:
            nxt = []
            todo = [(g, a, ver[(g, a)]) for g, a in frontier if (g, a) not in seen and WALK(g)]
            fetch([x for x in todo if x not in info])
            for g, a in frontier:
                if (g, a) in seen: continue
                seen.add((g, a))
                if not WALK(g): continue
                key = (g, a, ver[(g, a)])
                if key not in info: fetch([key]); info[key] = parse(*key)
                pk, ds, cs = info[key]
                for c in cs:
                    if c['v'] and not c['v'].startswith('$'):
                        cons[(c['g'], c['a'])] = max([cons.get((c['g'], c['a']), c['v']), c['v']], key=vkey)
                for d in ds:
                    if d['scope'] not in ('compile', 'runtime') or d['opt'] or (d['g'], d['a']) in SKIP: continue
                    ga = (d['g'], d['a'])
                    if ga not in ver or vkey(d['v']) > vkey(ver[ga]): ver[ga] = d['v']
                    nxt.append(ga)
            frontier = nxt
        changed = False
        for ga, cv in cons.items():
            if ga in seen and vkey(cv) > vkey(ver[ga]): ver[ga] = cv; changed = True
        # re-walk if any reached node's chosen version has not been parsed yet
        if not changed and all(((g, a, ver[(g, a)]) in info) for g, a in seen if WALK(g)):
            return {ga: ver[ga] for ga in seen}, info

def kind(g, a, v, info):
    pk, ds, _ = info[(g, a, v)]
    if any(d['g'] == g and d['a'] == a + '-android' for d in ds): return None   # KMP root: redirect only
    if any(d['a'] == a + '-jvm' and d['g'] == g for d in ds) and pk != 'aar': return None
    return 'aar' if pk == 'aar' else 'jar'

def main():
    here = os.path.dirname(os.path.abspath(__file__))
    main_roots, test_roots = roots_from(f'{here}/deps.roots')
    mc, info = closure(main_roots)
    tc, info2 = closure(main_roots + test_roots); info.update(info2)
    ver = {ga: tc[ga] for ga in tc}     # unified versions (Gradle-like) for main and test
    lines = []
    for scope, gas in (('compile', sorted(mc)), ('test', sorted(set(tc) - set(mc)))):
        for g, a in gas:
            v = ver[(g, a)]
            if WALK(g):
                k = kind(g, a, v, info)
                if k is None: continue
                t = '' if k == 'jar' else '<type>aar</type>'
                ex = '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'
            else:
                t, ex = '', ''   # ordinary jar world: let Maven resolve transitively
            s = '' if scope == 'compile' else '<scope>test</scope>'
            lines.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{t}{s}{ex}</dependency>')
    pom = open(f'{here}/../pom.xml').read()
    pom = re.sub(r'(<!-- BEGIN generated by tools/gen-deps.py -->\n).*?(\s*<!-- END generated -->)',
                 lambda m: m.group(1) + '\n'.join(lines) + m.group(2), pom, flags=re.S)
    open(f'{here}/../pom.xml', 'w').write(pom)
    print(f'{len(lines)} dependencies written')

main()
