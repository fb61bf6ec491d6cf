#!/usr/bin/env python3
"""Unzips each AAR of FILES_DIR (NAME.aar) into OUT_DIR/NAME: classes.jar, libs/*.jar, res/, R.txt,
AndroidManifest.xml, assets/. An AAR already unpacked (and not newer than its classes.jar) is left as it is.
usage: unpack_aars.py FILES_DIR OUT_DIR"""
import os, shutil, sys, zipfile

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
if changed:
    os.utime(out)
