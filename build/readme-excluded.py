#!/usr/bin/env python3
# Writes the list of left-out files (pom.xml's exclude list) with their first compiler error into README.md.
import re, json, os
os.chdir(os.path.dirname(os.path.dirname(os.path.abspath(__file__))))
s = open('pom.xml').read()
ex = re.findall(r'<exclude>([^<]+)</exclude>', s[s.index('<!--EXCLUDES-->'):s.index('<!--/EXCLUDES-->')])
reasons = json.load(open('target/exclude-reasons.json')) if os.path.exists('target/exclude-reasons.json') else {}
lines = []
for e in sorted(ex):
    r = reasons.get(e, 'uses classes of files left out')
    r = r.replace('`', "'")
    lines.append('* `%s`: %s' % (e, r))
body = '\n'.join(lines)
r = open('README.md').read()
a = r.index('<!--EXCLUDED-->') if '<!--EXCLUDED-->' in r else None
if a is None:
    r = r.replace('EXCLUDED', '<!--EXCLUDED-->\n<!--/EXCLUDED-->')
a = r.index('<!--EXCLUDED-->') + len('<!--EXCLUDED-->'); b = r.index('<!--/EXCLUDED-->')
r = r[:a] + '\n' + ('%d files:\n\n' % len(ex)) + body + '\n' + r[b:]
open('README.md', 'w').write(r)
print(len(ex), 'listed')
