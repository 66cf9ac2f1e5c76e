#!/usr/bin/env python3
"""The Android part of the Maven build (run by exec-maven-plugin in generate-sources).

1. Unpacks every AAR that Maven resolved (target/aar-main.txt, target/aar-test.txt) and explodes its
   classes.jar and libs/*.jar into target/classes (test AARs into target/test-classes).
2. Links src/main/res and the AARs' resources with Debian's aapt (v1) against the framework-res.apk,
   after rewriting the few aapt2-only constructs aapt v1 rejects; writes R.java for the app and an R
   class for each AAR package (its type classes extend the app's, which holds every merged id).
3. Writes Robolectric's test_config.properties (manifest, resources apk, package).
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
PACKAGE = "com.sellania.androidapp"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = os.path.join(ROOT, "src/main/AndroidManifest.xml")
ID_REF = re.compile(r'@\+id/([A-Za-z0-9_.]+)')


def aars(name):
    path = os.path.join(TARGET, name)
    if not os.path.exists(path):
        return []
    return [p for p in open(path).read().strip().split(os.pathsep) if p.endswith(".aar")]


def explode(aar, classes):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(TARGET, "aar", name)
    stamp = os.path.join(out, ".stamp")
    if not os.path.exists(stamp) or os.path.getmtime(stamp) < os.path.getmtime(aar):
        shutil.rmtree(out, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        open(stamp, "w").close()
    os.makedirs(classes, exist_ok=True)
    for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
        if not os.path.exists(jar):
            continue
        with zipfile.ZipFile(jar) as z:
            for entry in z.namelist():
                if entry.endswith("/") or entry.endswith("module-info.class") or entry.startswith("META-INF/versions/"):
                    continue
                dest = os.path.join(classes, entry)
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                with open(dest, "wb") as f:
                    f.write(z.read(entry))
    return out


def package_of(manifest):
    m = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
    return m.group(1) if m else None


def fix_res(src, dest, ids):
    """Copies a res folder, rewriting what aapt v1 rejects, and collects the @+id names it declares."""
    shutil.rmtree(dest, ignore_errors=True)
    for folder, _, files in os.walk(src):
        for file in files:
            path = os.path.join(folder, file)
            out = os.path.join(dest, os.path.relpath(path, src))
            os.makedirs(os.path.dirname(out), exist_ok=True)
            if not file.endswith(".xml"):
                shutil.copyfile(path, out)
                continue
            text = open(path, encoding="utf-8").read()
            ids.update(ID_REF.findall(text))
            if os.path.basename(folder).startswith("values"):
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', text)
                text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
                text = re.sub(r'<macro [^>]*>.*?</macro>', '', text, flags=re.S)
            open(out, "w", encoding="utf-8").write(text)


def write_ids(folder, ids):
    os.makedirs(os.path.join(folder, "values"), exist_ok=True)
    with open(os.path.join(folder, "values", "gen_ids.xml"), "w") as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for name in sorted(ids):
            f.write('    <item type="id" name="%s"/>\n' % name)
        f.write('</resources>\n')


def main():
    classes = os.path.join(TARGET, "classes")
    test_classes = os.path.join(TARGET, "test-classes")
    libraries = []
    for aar in aars("aar-main.txt"):
        out = explode(aar, classes)
        res = os.path.join(out, "res")
        if os.path.isdir(res) and os.listdir(res):
            libraries.append((os.path.basename(out), res, package_of(os.path.join(out, "AndroidManifest.xml")), out))
    for aar in aars("aar-test.txt"):
        explode(aar, test_classes)

    # resources
    res_root = os.path.join(TARGET, "res")
    shutil.rmtree(res_root, ignore_errors=True)
    ids = set()
    folders = []
    app_res = os.path.join(ROOT, "src/main/res")
    if os.path.isdir(app_res):
        fix_res(app_res, os.path.join(res_root, "app"), ids)
        folders.append(os.path.join(res_root, "app"))
    for name, res, _, _ in libraries:
        fix_res(res, os.path.join(res_root, name), ids)
        folders.append(os.path.join(res_root, name))
    write_ids(os.path.join(res_root, "ids"), ids)
    folders.insert(1 if os.path.isdir(app_res) else 0, os.path.join(res_root, "ids"))

    assets = os.path.join(TARGET, "assets")
    shutil.rmtree(assets, ignore_errors=True)
    os.makedirs(assets)
    for src in [os.path.join(ROOT, "src/main/assets")] + [os.path.join(out, "assets") for _, _, _, out in libraries]:
        if os.path.isdir(src):
            shutil.copytree(src, assets, dirs_exist_ok=True)

    gen = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(TARGET, "resources.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-crunch", "-M", MANIFEST]
    for folder in folders:
        cmd += ["-S", folder]
    cmd += ["-A", assets, "-I", FRAMEWORK, "-J", gen, "--output-text-symbols", TARGET, "-F", apk]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit(result.returncode)

    # the app's R: type classes left open, so that each library's R can extend them
    r_java = os.path.join(gen, *PACKAGE.split("."), "R.java")
    text = open(r_java, encoding="utf-8").read()
    text = text.replace("public static final class", "public static class")
    open(r_java, "w", encoding="utf-8").write(text)
    types = re.findall(r"public static class (\w+) \{", text)
    for package in sorted({p for _, _, p, _ in libraries if p and p != PACKAGE}):
        folder = os.path.join(gen, *package.split("."))
        os.makedirs(folder, exist_ok=True)
        with open(os.path.join(folder, "R.java"), "w") as f:
            f.write("package %s;\n\npublic final class R {\n" % package)
            for t in types:
                f.write("    public static final class %s extends %s.R.%s {}\n" % (t, PACKAGE, t))
            f.write("}\n")

    # Robolectric's test configuration
    config = os.path.join(test_classes, "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % MANIFEST)
        f.write("android_resource_apk=%s\n" % apk)
        f.write("android_custom_package=%s\n" % PACKAGE)


if __name__ == "__main__":
    main()
