#!/usr/bin/env python3
"""Finds which source files compile and, with --pom, writes them as pom.xml's include list.

Run from the project root after `mvn -q generate-sources` (aapt and the unpacked AARs).
It compiles every file of src/main/java and stubs/ together, drops the files with errors and
repeats until the rest compiles. Writes target/includes/good.txt and, per dropped file, the
errors of the first round to target/includes/errors.txt.
"""
import os, re, subprocess, sys

ROOTS = ['src/main/java', 'stubs']
T = 'target'
out = os.path.join(T, 'includes')
os.makedirs(os.path.join(out, 'classes'), exist_ok=True)
os.makedirs(os.path.join(out, 'none'), exist_ok=True)
cpfile = os.path.join(T, 'cp.txt')
if not os.path.exists(cpfile):
    subprocess.check_call(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.outputFile=' + cpfile])
cp = open(cpfile).read().strip() + ':' + os.path.join(T, 'aar-classes', 'main')

def find(root):
    return sorted(os.path.join(d, f) for d, _, fs in os.walk(root) for f in fs if f.endswith('.java'))

files = [f for r in ROOTS if os.path.isdir(r) for f in find(r)]
gen = find(os.path.join(T, 'generated-sources', 'r'))
first_errors = None
while True:
    with open(os.path.join(out, 'sources.txt'), 'w') as fh:
        fh.write('\n'.join(files + gen))
    r = subprocess.run(['javac', '-nowarn', '-Xmaxerrs', '1000000', '-proc:none', '-encoding', 'UTF-8',
                        '--release', '8', '-sourcepath', os.path.join(out, 'none'), '-cp', cp,
                        '-d', os.path.join(out, 'classes'), '@' + os.path.join(out, 'sources.txt')],
                       capture_output=True, text=True)
    errs = {}
    cur = None
    for line in r.stderr.splitlines():
        m = re.match(r'^(\S+\.java):\d+: error:', line)
        if m:
            cur = m.group(1)
            errs.setdefault(cur, []).append(line)
        elif cur and not re.match(r'^\d+ errors?$', line):
            errs[cur].append(line)
    if first_errors is None:
        first_errors = errs
    bad = set(errs) & set(files)
    print('%d files, %d with errors' % (len(files), len(bad)), file=sys.stderr)
    if not bad:
        if r.returncode != 0:
            print(r.stderr[-5000:], file=sys.stderr)
            sys.exit('errors outside the listed files')
        break
    files = [f for f in files if f not in bad]

with open(os.path.join(out, 'good.txt'), 'w') as fh:
    fh.write('\n'.join(files) + '\n')
with open(os.path.join(out, 'errors.txt'), 'w') as fh:
    for f in sorted(first_errors):
        fh.write('\n'.join(first_errors[f]) + '\n')
print('compiles: %d files; errors of the rest in %s/errors.txt' % (len(files), out), file=sys.stderr)

if '--pom' in sys.argv:
    rel = sorted(re.sub(r'^(src/main/java|stubs)/', '', f) for f in files)
    lines = ''.join('            <include>%s</include>\n' % f for f in rel)
    pom = open('pom.xml').read()
    pom = re.sub(r'(<!-- BEGIN includes: written by build/includes.py with its pom option -->\n).*?(\s*<!-- END includes -->)',
                 lambda m: m.group(1) + lines.rstrip('\n') + m.group(2), pom, flags=re.S)
    open('pom.xml', 'w').write(pom)
