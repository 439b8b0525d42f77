#!/usr/bin/env python3
"""Rewrites copies of library res/ so that Debian's aapt (API 29) reads them: it knows neither
android:lStar nor <macro> nor the folders past API 29 (each @macro/ reference gets the macro's value), wants <item type="id">
for <id> and @+id for an id that a layout names before it defines it, and refuses a percentage as a plain dimen, a format on an
android: attr and an attr named twice in one declare-styleable."""
import os, re, shutil, sys

root_dir = sys.argv[1]
# Folders for API levels past the framework that this aapt has (29) name what it lacks.
for r, ds, _ in os.walk(root_dir):
    for d in list(ds):
        v = re.search(r'-v(\d+)$', d)
        if v and int(v.group(1)) > 29:
            shutil.rmtree(os.path.join(r, d))
            ds.remove(d)
paths = [os.path.join(r, f) for r, _, fs in os.walk(root_dir) for f in fs if f.endswith('.xml')]
macros = {}
for p in paths:
    with open(p, encoding='utf-8') as h:
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', h.read()):
            macros[name] = value.strip()

def macro(m):
    value = macros.get(m.group(1), m.group(0))
    return macro_re.sub(macro, value) if value.startswith('@macro/') else value
macro_re = re.compile(r'@macro/([A-Za-z0-9_.]+)')

def dedupe(m):
    seen = set()
    def one(a):
        name = a.group(1)
        if name in seen:
            return ''
        seen.add(name)
        return a.group(0)
    return re.sub(r'\s*<attr name="([^"]+)"\s*/>', one, m.group(0))

def fix(text, values, layout):
    text = macro_re.sub(macro, text)
    if layout:
        text = text.replace('"@id/', '"@+id/')
    if not values:
        return text
    text = re.sub(r'\s*<macro\b[^>]*>.*?</macro>', '', text, flags=re.S)
    text = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', text)
    text = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', '', text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    return re.sub(r'<declare-styleable\b.*?</declare-styleable>', dedupe, text, flags=re.S)

for p in paths:
    folder = os.path.basename(os.path.dirname(p))
    with open(p, encoding='utf-8') as h:
        s = h.read()
    t = fix(s, folder.startswith('values'), folder.startswith('layout'))
    if t != s:
        with open(p, 'w', encoding='utf-8') as h:
            h.write(t)
