#!/usr/bin/env python3
"""Resource step of the build (run by the root pom at generate-sources, from the project root).

Links src/main/res and the res/ of every unpacked AAR with Debian's aapt (aapt 1) against
framework-res.apk (API 29), and writes:
  target/generated-sources/r/   com.galvivan.live.R (from aapt), the R class of each library package
                                 (its own symbols from its R.txt, with the values of the linked table)
                                 and of each extra package named on the command line (a copy of the app R)
  target/aapt/resources.ap_      the packaged resources, loaded by Robolectric
  target/test-classes/com/android/tools/test_config.properties   tells Robolectric where they are

aapt 1 does not read a few things that newer libraries' res/ use, so the libraries' res/ are linked from
rewritten copies under target/aapt/libres (build-probe §7):
  1 <id name=x/> -> <item type="id" name=x/>   2 android:lStar dropped (API 31)
  3 a re-declared android: attr loses its format  4 forward "@id/" in layouts -> "@+id/"
  5 percent dimens and values <font> -> <item>    6 <macro>s inlined; res/*-v30 and later dropped
usage: link_resources.py AARS_DIR FRAMEWORK_RES_APK [extra.package ...]
"""
import os, re, shutil, subprocess, sys

aars, framework = sys.argv[1], sys.argv[2]
extra_packages = sys.argv[3:]
root = os.getcwd()
target = os.path.join(root, 'target')
work = os.path.join(target, 'aapt')
libres = os.path.join(work, 'libres')
gen = os.path.join(target, 'generated-sources', 'r')
manifest = os.path.join(root, 'src', 'main', 'AndroidManifest.xml')
app_res = os.path.join(root, 'src', 'main', 'res')
app_assets = os.path.join(root, 'src', 'main', 'assets')

if not os.path.isfile(framework):
    sys.exit(f"{framework} is missing: apt-get install -y aapt android-framework-res")

libs = sorted(d for d in os.listdir(aars) if os.path.isdir(os.path.join(aars, d)))


def rtxt_lines(lib):
    p = os.path.join(aars, lib, 'R.txt')
    return sum(1 for _ in open(p)) if os.path.exists(p) else 0


# a library's R.txt holds its dependencies' symbols too, so the larger one depends on the smaller:
# aapt takes the left-most -S first, so dependents go before what they depend on
libs.sort(key=lambda l: (-rtxt_lines(l), l))


def rewrite(res):
    macros = {}
    files = [os.path.join(d, f) for d, _, fs in os.walk(res) for f in fs if f.endswith('.xml')]
    for p in files:
        for n, v in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(p, encoding='utf-8').read()):
            macros[n] = v.strip()
    for p in files:
        s = o = open(p, encoding='utf-8').read()
        folder = os.path.basename(os.path.dirname(p))
        s = re.sub(r'[ \t]*<attr name="android:lStar"\s*/>\n?', '', s)
        s = re.sub(r'\s+android:lStar="[^"]*"', '', s)
        if folder.startswith('values'):
            s = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', s)
            s = re.sub(r'<attr format="[a-z|]*" name="(android:[A-Za-z]+)"', r'<attr name="\1"', s)
            s = re.sub(r'<attr name="(android:[A-Za-z]+)" format="[a-z|]*"', r'<attr name="\1"', s)
            s = re.sub(r'<dimen name="([^"]+)">([0-9.]+%p?)</dimen>',
                       r'<item name="\1" type="dimen" format="fraction">\2</item>', s)
            s = re.sub(r'<font name="([^"]+)">([^<]*)</font>', r'<item name="\1" type="font">\2</item>', s)
            s = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', s)
        if folder.startswith('layout'):
            s = s.replace('"@id/', '"@+id/')
        for _ in range(3):
            s = re.sub(r'@macro/([A-Za-z0-9_]+)', lambda m: macros.get(m.group(1), m.group(0)), s)
        if s != o:
            open(p, 'w', encoding='utf-8').write(s)


stamp = os.path.join(libres, '.done')
if not os.path.exists(stamp) or os.path.getmtime(stamp) < os.path.getmtime(aars):
    shutil.rmtree(libres, ignore_errors=True)
    for lib in libs:
        src = os.path.join(aars, lib, 'res')
        if not os.path.isdir(src):
            continue
        dst = os.path.join(libres, lib)
        shutil.copytree(src, dst)
        for d in os.listdir(dst):
            if re.search(r'-v(3[0-9]|[4-9][0-9])(-|$)', d):
                shutil.rmtree(os.path.join(dst, d))
        rewrite(dst)
    open(stamp, 'w').close()

shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-crunch',
       '-M', manifest, '-I', framework, '-J', gen, '--output-text-symbols', work,
       '-F', os.path.join(work, 'resources.ap_')]
if os.path.isdir(app_res):
    cmd += ['-S', app_res]
cmd += [a for lib in libs if os.path.isdir(os.path.join(libres, lib)) for a in ('-S', os.path.join(libres, lib))]
if os.path.isdir(app_assets):
    cmd += ['-A', app_assets]
if extra_packages:
    cmd += ['--extra-packages', ':'.join(extra_packages)]
r = subprocess.run(cmd, capture_output=True, text=True)
if r.returncode != 0:
    sys.stderr.write(r.stdout + r.stderr)
    sys.exit(f"aapt failed ({r.returncode})")

# the linked table: type -> name -> (java type, value text)
table = {}
for line in open(os.path.join(work, 'R.txt')):
    m = re.match(r'(int\[\]|int) (\w+) (\w+) (.*)$', line.strip())
    if m:
        table.setdefault(m.group(2), {})[m.group(3)] = (m.group(1), m.group(4))

# a styleable entry on a framework attr that API 29's framework lacks (android:lStar, rewrite 2) keeps
# its place: the attr's id from the library's R.txt goes back into the array and the indices follow,
# so library code that reads the entry (androidx.core's ColorStateListInflaterCompat) finds it
st = table.get('styleable', {})
for lib in libs:
    rt, kids = os.path.join(aars, lib, 'R.txt'), {}
    for line in open(rt) if os.path.exists(rt) else []:
        m = re.match(r'(int\[\]|int) styleable (\w+) (.*)$', line.strip())
        if m and m.group(1) == 'int[]':
            s = m.group(2); kids[s] = ([int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', m.group(3))], {})
        elif m and kids:
            kids[s][1][m.group(2)] = int(m.group(3))
    for s, (ids, names) in kids.items():
        extra = {n: ids[i] for n, i in names.items() if n not in st and ids[i] >> 24 == 1}
        if not extra or s not in st:
            continue
        linked = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', st[s][1])]
        attr = {n: linked[int(st[n][1])] for n in names if n in st}
        if set(attr.values()) != set(linked):
            continue
        attr.update(extra)
        new = sorted(set(linked) | set(extra.values()))
        st[s] = ('int[]', '{ ' + ', '.join('0x%08x' % a for a in new) + ' }')
        for n, a in attr.items():
            st[n] = ('int', str(new.index(a)))

# each library package gets its own symbols, with the values of the linked table
wanted = {}
for lib in libs:
    mf, rt = os.path.join(aars, lib, 'AndroidManifest.xml'), os.path.join(aars, lib, 'R.txt')
    if not (os.path.exists(mf) and os.path.exists(rt)):
        continue
    pkg = re.search(r'package="([^"]+)"', open(mf, encoding='utf-8').read()).group(1)
    for line in open(rt):
        m = re.match(r'(int\[\]|int) (\w+) (\w+) ', line.strip() + ' ')
        if m:
            wanted.setdefault(pkg, {}).setdefault(m.group(2), set()).add(m.group(3))

app_package = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read()).group(1)
for pkg, types in wanted.items():
    if pkg == app_package or pkg in extra_packages:
        continue
    out = [f'/* generated by android-libs/link_resources.py: the {pkg} symbols of the linked table */',
           f'package {pkg};', '', 'public final class R {']
    for t in sorted(types):
        out.append(f'  public static final class {t} {{')
        for name in sorted(types[t]):
            if name in table.get(t, {}):
                jt, v = table[t][name]
                v = v.replace('{', '{ ').replace('}', ' }') if jt == 'int[]' else v
                out.append(f'    public static final {jt} {name} = {v};')
        out.append('  }')
    out.append('}')
    d = os.path.join(gen, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, 'R.java'), 'w').write('\n'.join(out) + '\n')

tc = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
os.makedirs(tc, exist_ok=True)
with open(os.path.join(tc, 'test_config.properties'), 'w') as f:
    f.write(f"android_merged_manifest={manifest}\n")
    f.write(f"android_resource_apk={os.path.join(work, 'resources.ap_')}\n")
    f.write(f"android_merged_assets={app_assets}\n")
    f.write(f"android_custom_package={app_package}\n")
print(f"aapt: linked {len(libs)} libraries; R for {app_package} and {len(wanted)} library packages")
