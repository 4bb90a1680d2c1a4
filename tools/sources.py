#!/usr/bin/env python3
"""Copy src/main/java into the build's source folder, less the files that README.md lists as left
out (the lines "- `path` reason" between the left-out markers, paths relative to src/main/java).
Usage: sources.py <project-dir> <out-dir>"""
import os, re, shutil, sys

base, out = sys.argv[1:]
readme = open(os.path.join(base, 'README.md'), encoding='utf-8').read()
block = re.search(r'<!-- left-out -->(.*?)<!-- /left-out -->', readme, re.S).group(1)
left_out = set(re.findall(r'^- `([^`]+)`', block, re.M))
src = os.path.join(base, 'src', 'main', 'java')
shutil.rmtree(out, ignore_errors=True)
kept = 0
for d, _, files in os.walk(src):
    for f in files:
        rel = os.path.relpath(os.path.join(d, f), src).replace(os.sep, '/')
        if rel in left_out:
            left_out.discard(rel)
            continue
        os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
        shutil.copy2(os.path.join(src, rel), os.path.join(out, rel))
        kept += 1
for rel in sorted(left_out):
    print(f'sources: README lists {rel}, which is not in src/main/java')
print(f'sources: {kept} files copied to {out}')
