#!/usr/bin/env python3
"""Build steps Maven has no plugin for (run by exec-maven-plugin from pom.xml).

  prepare.py sources  copies src/main/java without *_Impl.java to target/java-src, unpacks each AAR's
                      classes into target/classes, links src/main/res and the AARs' resources with
                      Debian's aapt into target/resources.apk and the libraries' R classes, and writes
                      the test config that tells Robolectric where those resources are.
  prepare.py impl     puts the checked-in *_Impl.java over the ones Room's kapt run wrote.

aapt1 cannot read some of what newer libraries write; each AAR's res is copied with the rewrites
below, and only the copy is linked.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(BASE, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MAX_API = 29


def framework_attrs():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r"spec resource 0x0101\w+ android:attr/(\w+)", out))


def copy_sources():
    src, dst = os.path.join(BASE, "src/main/java"), os.path.join(T, "java-src")
    shutil.rmtree(dst, ignore_errors=True)
    shutil.copytree(src, dst, ignore=shutil.ignore_patterns("*_Impl.java"))


def unpack_aars():
    classes, libs = os.path.join(T, "classes"), []
    os.makedirs(classes, exist_ok=True)
    for aar in sorted(glob.glob(os.path.join(T, "aars", "*.aar"))):
        name = os.path.basename(aar)[:-4]
        out = os.path.join(T, "aar", name)
        shutil.rmtree(out, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes, [n for n in z.namelist() if not n.startswith("META-INF/")])
        if os.path.isdir(os.path.join(out, "res")):
            package = re.search(r'package="([^"]+)"', open(os.path.join(out, "AndroidManifest.xml")).read()).group(1)
            libs.append((out, package))
    return libs


def too_new(folder):
    return any(q.startswith("v") and q[1:].isdigit() and int(q[1:]) > MAX_API for q in folder.split("-")[1:])


def rewrite_res(src, dst, known):
    """Copies one library's res to dst in a form aapt1 links."""
    shutil.rmtree(dst, ignore_errors=True)
    os.makedirs(dst)
    files = {}
    for folder in sorted(os.listdir(src)):
        if too_new(folder):
            continue
        for f in sorted(os.listdir(os.path.join(src, folder))):
            path = os.path.join(folder, f)
            files[path] = open(os.path.join(src, path), "rb").read()
    text = {p: d.decode("utf-8") for p, d in files.items() if p.endswith(".xml")}
    macros = {}
    for p, t in text.items():
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', t):
            macros[m.group(1)] = m.group(2).strip()
    declared, used = set(), set()
    for p in list(text):
        t = text[p]
        t = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", t)
        t = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], t)
        t = re.sub(r"<id (name=\"[^\"]+\")\s*/>", r'<item type="id" \1/>', t)
        t = re.sub(r"<dimen (name=\"[^\"]+\")>([^<]*%)</dimen>", r'<item type="dimen" format="fraction" \1>\2</item>', t)
        t = re.sub(r"<declare-styleable\b.*?</declare-styleable>", lambda m: fix_styleable(m.group(0), known), t, flags=re.S)
        t = re.sub(r'\s*<item name="android:(\w+)"[^>]*>[^<]*</item>',
                   lambda m: m.group(0) if m.group(1) in known else "", t)
        t = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: m.group(0) if m.group(1) in known else "", t)
        declared.update(re.findall(r'<item type="id" name="([\w.]+)"', t))
        used.update(re.findall(r"@id/([\w.]+)", t))
        text[p] = t
    for p, d in files.items():
        os.makedirs(os.path.join(dst, os.path.dirname(p)), exist_ok=True)
        with open(os.path.join(dst, p), "wb") as f:
            f.write(text[p].encode("utf-8") if p in text else d)
    missing = sorted(used - declared)
    if missing:
        os.makedirs(os.path.join(dst, "values"), exist_ok=True)
        with open(os.path.join(dst, "values", "zz_used_ids.xml"), "w") as f:
            f.write("<resources>\n%s</resources>\n" % "".join('<item type="id" name="%s"/>\n' % i for i in missing))


def fix_styleable(block, known):
    seen, out = set(), []
    for line in re.split(r"(?=<attr )|(?=</declare-styleable>)", block):
        m = re.match(r'<attr\b[^>]*?\bname="([\w:]+)"', line)
        if m:
            name = m.group(1)
            if name in seen:
                continue
            seen.add(name)
            if name.startswith("android:"):
                if name[8:] in known:
                    line = re.sub(r'\s*format="[^"]*"', "", line)
                else:
                    line = re.sub(r'<attr\b[^>]*?(/?)>', r'<attr name="android_%s" format="float"\1>' % name[8:], line, 1)
        out.append(line)
    return "".join(out)


def link(libs):
    known = framework_attrs()
    dirs = []
    for out, package in libs:
        dst = os.path.join(T, "aar-res", os.path.basename(out))
        rewrite_res(os.path.join(out, "res"), dst, known)
        dirs += ["-S", dst]
    gen = os.path.join(T, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    packages = ":".join(sorted({p for _, p in libs}))
    subprocess.run(["aapt", "package", "-f", "--auto-add-overlay", "-M", os.path.join(BASE, "src/main/AndroidManifest.xml"),
                    "-S", os.path.join(BASE, "src/main/res")] + dirs + ["-I", FRAMEWORK, "--extra-packages", packages,
                    "-m", "-J", gen, "-F", os.path.join(T, "resources.apk")], check=True)
    os.remove(os.path.join(gen, "com", "garvedex", "R.java"))
    config = os.path.join(T, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.garvedex\n"
                % (os.path.join(T, "resources.apk"), os.path.join(BASE, "src/main/AndroidManifest.xml")))


def put_impl():
    kapt = os.path.join(T, "generated-sources", "kapt", "compile")
    for src in glob.glob(os.path.join(BASE, "src/main/java", "**", "*_Impl.java"), recursive=True):
        shutil.copy(src, os.path.join(kapt, os.path.relpath(src, os.path.join(BASE, "src/main/java"))))


if __name__ == "__main__":
    if sys.argv[1] == "sources":
        copy_sources()
        link(unpack_aars())
    else:
        put_impl()
