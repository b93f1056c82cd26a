#!/usr/bin/env python3
# Finds the files of src/main/java that compile: compiles, excludes each file with an error, repeats.
# Writes the exclude list into pom.xml between <!--EXCLUDES--> and <!--/EXCLUDES-->.
import re, subprocess, sys, os
os.chdir(os.path.dirname(os.path.dirname(os.path.abspath(__file__))))
START, END = '<!--EXCLUDES-->', '<!--/EXCLUDES-->'
def write(ex):
    s = open('pom.xml').read()
    if END not in s: s = s.replace(START, START + END)
    a, b = s.index(START) + len(START), s.index(END)
    body = ''.join('\n        <exclude>%s</exclude>' % e for e in sorted(ex)) + '\n        '
    open('pom.xml', 'w').write(s[:a] + body + s[b:])
def classmap():
    m = {}
    for root, d, fs in os.walk('src/main/java'):
        for f in fs:
            path = os.path.join(root, f); rel = os.path.relpath(path, 'src/main/java')
            try: t = open(path, encoding='utf-8', errors='replace').read()
            except Exception: continue
            pk = re.search(r'^\s*package\s+([\w.]+)', t, re.M); pk = pk.group(1) + '.' if pk else ''
            for c in re.findall(r'^\s*(?:[\w@()]+\s+)*(?:class|interface|object|enum class|enum|record)\s+(\w+)', t, re.M):
                m.setdefault(pk + c, rel)
            if f.endswith('.kt'):
                m.setdefault(pk + f[:-3] + 'Kt', rel)
    return m
def kapt_files(out):
    m = classmap(); res = set()
    for stub in re.findall(r'kaptStubs/compile/([^:]+)\.java:\d+', out):
        fq = stub.replace('/', '.')
        if fq in m: res.add(m[fq])
    for block in re.split(r'error: \[(?:Dagger|Hilt)', out)[1:]:
        inj = re.findall(r'\] ([\w.$]+)\.inject\w*\(', block[:6000])
        if inj:
            fq = inj[-1]
            if fq in m: res.add(m[fq])
            else: print('dagger chain ends at', fq)
    for y in set(re.findall(r"ComponentProcessingStep was unable to process '[^']+' because '(\w+)' could not be resolved", out)):
        for root, d, fs in os.walk('src/main/java'):
            for f in fs:
                path = os.path.join(root, f)
                t = open(path, encoding='utf-8', errors='replace').read()
                if re.search(r'\binject\w*\([^)]*\b' + y + r'\b', t):
                    res.add(os.path.relpath(path, 'src/main/java'))
    for fq in re.findall(r'element \((?:CLASS|INTERFACE)\): ([\w.$]+)', out):
        while fq and fq not in m and '.' in fq: fq = fq.rsplit('.', 1)[0]
        if fq in m: res.add(m[fq])
    return res
def run(goals):
    r = subprocess.run('mvn -B -o ' + goals, shell=True, capture_output=True, text=True)
    open('target/exclude-last-%s.log' % goals.split()[0], 'w').write(r.stdout + r.stderr)
    return r.returncode, r.stdout + r.stderr
ex = set()
reasons = {}
import json
if '--keep' in sys.argv:
    s = open('pom.xml').read()
    if END in s: ex = set(re.findall(r'<exclude>([^<]+)</exclude>', s[s.index(START):s.index(END)]))
kgoals = 'generate-sources org.jetbrains.kotlin:kotlin-maven-plugin:2.2.21:compile@compile'
jgoals = 'compile'
for it in range(60):
    write(ex)
    rc, out = run(kgoals)
    if rc != 0:
        fa = set(re.findall(r'\[ERROR\] file://[^ ]*?/target/src-main/([^:]+):\d+', out))
        fa = {f for f in fa if os.path.exists('src/main/java/' + f)}
        if fa:
            for f, msg in re.findall(r'\[ERROR\] file://[^ ]*?/target/src-main/([^:]+):\d+:\d+ (.*)', out):
                reasons.setdefault(f, msg.strip()[:140])
            print('iteration', it, 'kotlin-only: new excluded', len(fa - ex), flush=True)
            if fa <= ex: print('no progress', sorted(fa)[:10]); break
            ex |= fa; continue
    rc, out = run(jgoals)
    for f, msg in re.findall(r'\[ERROR\] file://[^ ]*?/target/src-main/([^:]+):\d+:\d+ (.*)', out):
        reasons.setdefault(f, msg.strip()[:140])
    for f, msg in re.findall(r'\[ERROR\] /[^ ]*?/target/src-main/([^:]+):\[[\d,]+\] (.*)', out):
        reasons.setdefault(f, msg.strip()[:140])
    for f, msg in re.findall(r'\[ERROR\] /[^ ]*?/target/src-main/([^:]+):\d+: error: (.*)', out):
        reasons.setdefault(f, msg.strip()[:140])
    files = set(re.findall(r'\[ERROR\] file://[^ ]*?/target/src-main/([^:]+):\d+', out))
    files |= set(re.findall(r'\[ERROR\] /[^ ]*?/target/src-main/([^:]+):\d+: error', out))
    files |= set(re.findall(r'\[ERROR\] /[^ ]*?/target/src-main/([^:]+):\[\d+', out))
    files |= kapt_files(out)
    files = {f for f in files if os.path.exists('src/main/java/' + f)}
    print('iteration', it, 'rc', rc, 'new excluded', len(files), flush=True)
    if rc == 0: break
    if not files:
        print(out[-3000:]); break
    if files <= ex:
        print('no progress:', sorted(files)[:20]); print(out[-3000:]); break
    ex |= files
write(ex)
old = json.load(open('target/exclude-reasons.json')) if os.path.exists('target/exclude-reasons.json') else {}
old.update(reasons)
json.dump(old, open('target/exclude-reasons.json', 'w'), indent=0)
total = sum(1 for r, d, fs in os.walk('src/main/java') for f in fs)
print('excluded', len(ex), 'of', total)
