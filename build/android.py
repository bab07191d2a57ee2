#!/usr/bin/env python3
"""The Android part of the Maven build (generate-sources), for Debian's aapt v0.2.

Usage: android.py BUILD_DIR
- links src/main/java and stubs/ into BUILD_DIR/linked-src,
  the one source root that kotlinc and javac compile;
- unzips each aar's classes.jar and libs/*.jar (listed by maven-dependency-plugin in
  BUILD_DIR/aar-list.txt) into BUILD_DIR/classes, so they are on the compile and test classpath;
- copies each aar's res into BUILD_DIR/aar-res, rewritten into what aapt v1 reads;
- merges the libraries' manifests into the app's;
- runs aapt: R for the app package and for each library package whose code uses its R, and the
  resource apk; writes test_config.properties, through which Robolectric finds them.
"""
import glob, hashlib, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
BUILD = os.path.abspath(sys.argv[1])
APP_PACKAGE = 'fr.millions.QuiVeutEtre.JeudeQuizIntellectuel'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
ANDROID_NS = 'http://schemas.android.com/apk/res/android'
TOOLS_NS = 'http://schemas.android.com/tools'
MAX_API = 29


def link_sources():
    out = os.path.join(BUILD, 'linked-src')
    shutil.rmtree(out, ignore_errors=True)
    for base in (os.path.join(ROOT, 'src/main/java'), os.path.join(ROOT, 'stubs')):
        for path in glob.glob(base + '/**/*', recursive=True):
            if not path.endswith(('.kt', '.java')):
                continue
            rel = os.path.relpath(path, base)
            dest = os.path.join(out, rel)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            os.symlink(path, dest)
    return out


def aars():
    """Each aar of the classpath list that maven-dependency-plugin wrote, unzipped under BUILD/aar."""
    out = []
    for path in open(os.path.join(BUILD, 'aar-list.txt')).read().strip().split(os.pathsep):
        dest = os.path.join(BUILD, 'aar', os.path.basename(path)[:-4])
        if not os.path.isdir(dest):
            zipfile.ZipFile(path).extractall(dest)
        out.append(dest)
    return sorted(out)


def unpack_classes():
    classes = os.path.join(BUILD, 'classes')
    os.makedirs(classes, exist_ok=True)
    packages_using_r = set()
    for aar in aars():
        jars = glob.glob(aar + '/classes.jar') + glob.glob(aar + '/libs/*.jar')
        for jar in jars:
            with zipfile.ZipFile(jar) as z:
                for name in z.namelist():
                    if name.endswith('/') or name.startswith('META-INF/') and not name.endswith('.kotlin_module'):
                        continue
                    data = z.read(name)
                    if name.endswith('.class'):
                        for m in re.finditer(rb'((?:[a-z0-9_]+/)+)R\$', data):
                            packages_using_r.add(m.group(1).decode()[:-1].replace('/', '.'))
                    dest = os.path.join(classes, name)
                    os.makedirs(os.path.dirname(dest), exist_ok=True)
                    with open(dest, 'wb') as f:
                        f.write(data)
    return packages_using_r


def framework_attrs():
    out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r' android:attr/([A-Za-z0-9_]+)', out))


LOCALE_DIR = re.compile(r'^[a-z]+-(?:[a-z]{2,3}(?:-r[A-Z]{2})?|b\+[^-]+)(?:-|$)')


def keep_res_dir(name):
    quals = name.split('-')[1:]
    for q in quals:
        m = re.fullmatch(r'v(\d+)', q)
        if m and int(m.group(1)) > MAX_API:
            return False
    if LOCALE_DIR.match(name) and not re.match(r'^[a-z]+-(land|port|night|ldrtl|ldltr|sw\d|w\d|h\d|v\d|small|normal|large|xlarge|[a-z]*dpi|watch|television|car|notouch|finger|round|long|notlong)', name):
        return False
    return True


MACROS = {}


def expand_macros(text):
    for _ in range(5):
        text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: MACROS[m.group(1)], text)
    return text


def fix_values(text, known):
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    text = re.sub(r'(<item[^>]*type="dimen")([^>]*>[^<]*%</item>)',
                  lambda m: m.group(0) if 'format=' in m.group(0) else m.group(1) + ' format="fraction"' + m.group(2), text)
    text = text.replace('<attr name="android:lStar"', '<attr name="android_lStar"')
    if '<attr name="android_lStar"/>' in text and 'name="android_lStar" format' not in text:
        text = text.replace('<resources>', '<resources><attr name="android_lStar" format="float"/>', 1)

    def styleable(m):
        body, seen = m.group(2), set()

        def attr(a):
            name = re.search(r'name="([^"]+)"', a.group(0)).group(1)
            if name.startswith('android:'):
                if name[8:] not in known or name in seen:
                    return ''
                seen.add(name)
                return '<attr name="%s"/>' % name
            return a.group(0)
        body = re.sub(r'<attr\s[^>]*/>', attr, body)
        return m.group(1) + body + m.group(3)
    text = re.sub(r'(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)', styleable, text, flags=re.S)
    text = re.sub(r'\s*<item name="android:([A-Za-z0-9_]+)"[^>]*>[^<]*</item>',
                  lambda m: m.group(0) if m.group(1) in known else '', text)
    text = re.sub(r'\s*<item name="android:([A-Za-z0-9_]+)"[^>]*/>',
                  lambda m: m.group(0) if m.group(1) in known else '', text)
    return text


def fix_xml(text, known):
    text = re.sub(r'\s+android:([A-Za-z0-9_]+)="[^"]*"', lambda m: m.group(0) if m.group(1) in known else '', text)
    text = re.sub(r'="@id/', '="@+id/', text)
    return text


def copy_res():
    known = framework_attrs()
    for path in glob.glob(BUILD + '/aar/*/res/values*/*.xml'):
        MACROS.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(path, encoding='utf-8').read()))
    out = os.path.join(BUILD, 'aar-res')
    shutil.rmtree(out, ignore_errors=True)
    dirs = []
    for aar in aars():
        res = os.path.join(aar, 'res')
        if not os.path.isdir(res) or not os.listdir(res):
            continue
        dest_root = os.path.join(out, os.path.basename(aar))
        for sub in sorted(os.listdir(res)):
            if not keep_res_dir(sub):
                continue
            for f in os.listdir(os.path.join(res, sub)):
                src, dest = os.path.join(res, sub, f), os.path.join(dest_root, sub, f)
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                if f.endswith('.xml'):
                    text = expand_macros(open(src, encoding='utf-8').read())
                    text = fix_values(text, known) if sub.startswith('values') else fix_xml(text, known)
                    open(dest, 'w', encoding='utf-8').write(text)
                else:
                    shutil.copyfile(src, dest)
        dirs.append(dest_root)
    return dirs, known


def merge_manifests(known):
    ET.register_namespace('android', ANDROID_NS)
    ET.register_namespace('tools', TOOLS_NS)
    app = ET.parse(os.path.join(ROOT, 'src/main/AndroidManifest.xml')).getroot()
    application = app.find('application')
    name_attr = '{%s}name' % ANDROID_NS
    by_name = {(e.tag, e.get(name_attr)): e for e in application}
    top = {(e.tag, e.get(name_attr)) for e in app}
    lib_packages = []
    for aar in aars():
        path = os.path.join(aar, 'AndroidManifest.xml')
        if not os.path.exists(path):
            continue
        text = open(path, encoding='utf-8').read().replace('${applicationId}', APP_PACKAGE)
        lib = ET.fromstring(text)
        lib_packages.append(lib.get('package'))
        for e in lib:
            if e.tag in ('uses-permission', 'permission', 'queries') and (e.tag, e.get(name_attr)) not in top:
                app.insert(0, e)
                top.add((e.tag, e.get(name_attr)))
        lib_app = lib.find('application')
        for e in (lib_app if lib_app is not None else []):
            key = (e.tag, e.get(name_attr))
            if key in by_name:
                names = {c.get(name_attr) for c in by_name[key]}
                by_name[key].extend(c for c in e if c.get(name_attr) not in names or c.tag != 'meta-data')
            else:
                application.append(e)
                by_name[key] = e
    for e in app.iter():
        for k in list(e.attrib):
            if k.startswith('{%s}' % TOOLS_NS) or k.startswith('{%s}' % ANDROID_NS) and k.split('}')[1] not in known:
                del e.attrib[k]
    out = os.path.join(BUILD, 'android', 'AndroidManifest.xml')
    os.makedirs(os.path.dirname(out), exist_ok=True)
    ET.ElementTree(app).write(out, encoding='utf-8', xml_declaration=True)
    return out, lib_packages


def main():
    link_sources()
    stamp_file = os.path.join(BUILD, 'android', 'stamp')
    inputs = sorted(glob.glob(ROOT + '/src/main/res/**/*', recursive=True) + glob.glob(ROOT + '/src/main/assets/**/*', recursive=True)
                    + [ROOT + '/src/main/AndroidManifest.xml', __file__] + aars())
    stamp = hashlib.sha1(repr([(p, os.path.getmtime(p)) for p in inputs if os.path.exists(p)]).encode()).hexdigest()
    gen = os.path.join(BUILD, 'generated-sources', 'r')
    if not (os.path.exists(stamp_file) and open(stamp_file).read() == stamp):
        packages_using_r = unpack_classes()
        res_dirs, known = copy_res()
        manifest, lib_packages = merge_manifests(known)
        extra = sorted(p for p in set(lib_packages) & packages_using_r if p != APP_PACKAGE)
        shutil.rmtree(gen, ignore_errors=True)
        os.makedirs(gen)
        assets = os.path.join(ROOT, 'src/main/assets')
        apk = os.path.join(BUILD, 'android', 'resources.ap_')
        cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', manifest,
               '-I', FRAMEWORK, '-S', os.path.join(ROOT, 'src/main/res')]
        for d in res_dirs:
            cmd += ['-S', d]
        if os.path.isdir(assets):
            cmd += ['-A', assets]
        cmd += ['-J', gen, '--extra-packages', ':'.join(extra), '-F', apk]
        r = subprocess.run(cmd, capture_output=True, text=True)
        if r.returncode:
            sys.stderr.write(r.stderr[-20000:])
            sys.exit('aapt failed')
        props = os.path.join(BUILD, 'generated-test-resources', 'android', 'com', 'android', 'tools')
        os.makedirs(props, exist_ok=True)
        with open(os.path.join(props, 'test_config.properties'), 'w') as f:
            f.write('android_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
                    % (manifest, assets, apk, APP_PACKAGE))
        open(stamp_file, 'w').write(stamp)
    for path in glob.glob(gen + '/**/*.java', recursive=True):
        dest = os.path.join(BUILD, 'linked-src', os.path.relpath(path, gen))
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        if not os.path.exists(dest):
            os.symlink(path, dest)


main()
