#!/usr/bin/env python3
"""Unzips each AAR of FILES_DIR (NAME.aar) into OUT_DIR/NAME: classes.jar, libs/*.jar, res/, R.txt,
AndroidManifest.xml, assets/. An AAR already unpacked (and not newer than its classes.jar) is left as it is.
usage: unpack_aars.py FILES_DIR OUT_DIR"""
import os, shutil, struct, sys, zipfile

# AARs built for the old support library (android.support.*) get their class references moved to the
# AndroidX classes that replace them, as Android's own build does (Jetifier) for such libraries.
JETIFY = {'library': [(b'android/support/v4/view/', b'androidx/core/view/'),
                      (b'android/support/v4/widget/', b'androidx/core/widget/'),
                      (b'android/support/v7/widget/', b'androidx/recyclerview/widget/')]}
# bytes after the tag of each non-text constant pool entry
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def jetify_class(data, moves):
    """The class file with the moves applied to every text (UTF8) entry of its constant pool."""
    out, i, n = bytearray(data[:10]), 10, 1
    count = struct.unpack('>H', data[8:10])[0]
    while n < count:
        tag = data[i]
        if tag == 1:
            length = struct.unpack('>H', data[i + 1:i + 3])[0]
            text = data[i + 3:i + 3 + length]
            for old, new in moves:
                text = text.replace(old, new)
            out += bytes([1]) + struct.pack('>H', len(text)) + text
            i += 3 + length
        else:
            out += data[i:i + 1 + SIZES[tag]]
            i += 1 + SIZES[tag]
        n += 2 if tag in (5, 6) else 1
    return bytes(out + data[i:])


def jetify_jar(jar, moves):
    with zipfile.ZipFile(jar) as z:
        entries = [(info, z.read(info)) for info in z.infolist()]
    with zipfile.ZipFile(jar, 'w', zipfile.ZIP_DEFLATED) as z:
        for info, data in entries:
            z.writestr(info, jetify_class(data, moves) if info.filename.endswith('.class') else data)


files, out = sys.argv[1], sys.argv[2]
changed = False
keep = ('classes.jar', 'R.txt', 'AndroidManifest.xml')
for f in sorted(os.listdir(files)):
    if not f.endswith('.aar'):
        continue
    aar, dst = os.path.join(files, f), os.path.join(out, f[:-4])
    done = os.path.join(dst, 'classes.jar')
    if os.path.exists(done) and os.path.getmtime(done) >= os.path.getmtime(aar):
        continue
    shutil.rmtree(dst, ignore_errors=True)
    changed = True
    with zipfile.ZipFile(aar) as z:
        for n in z.namelist():
            if n in keep or n.startswith(('res/', 'assets/')) or (n.startswith('libs/') and n.endswith('.jar')):
                if not n.endswith('/'):
                    z.extract(n, dst)
    if f[:-4] in JETIFY:
        jetify_jar(done, JETIFY[f[:-4]])
if changed:
    os.utime(out)
