#!/usr/bin/env python3
"""Writes res/values/public.xml (and ids.xml) so that every resource the app ships keeps the id
that the hand-written R.java gives it. Run after adding or removing a resource."""
import os, re, sys

root = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "src", "main")
res = os.path.join(root, "res")
r_java = open(os.path.join(root, "java", "com", "example", "pstvcm", "R.java")).read()

ids = {}
for block in re.finditer(r"class (\w+) \{(.*?)private \1", r_java, re.S):
    for name, value in re.findall(r"int (\w+) = (0x[0-9a-f]+);", block.group(2)):
        ids[(block.group(1), name)] = value

shipped, used_ids = set(), set()
for folder in os.listdir(res):
    kind = folder.split("-")[0]
    for f in os.listdir(os.path.join(res, folder)):
        text = open(os.path.join(res, folder, f), encoding="utf-8", errors="ignore").read()
        used_ids.update(re.findall(r'"@\+id/(\w+)"', text))
        if kind != "values":
            shipped.add((kind, os.path.splitext(os.path.splitext(f)[0])[0]))
        elif f not in ("public.xml", "ids.xml"):
            for tag, name in re.findall(r'<(color|string|style|dimen|integer)\s+name="([\w.]+)"', text):
                shipped.add((tag, name.replace(".", "_")))
            for name in re.findall(r'<item type="id" name="(\w+)"', text):
                used_ids.add(name)
shipped.update(("id", i) for i in used_ids)

lines, id_lines = [], []
for (kind, name) in sorted(shipped):
    if (kind, name) not in ids:
        continue
    xml_name = name.replace("Theme_", "Theme.") if kind == "style" else name
    lines.append(f'    <public type="{kind}" name="{xml_name}" id="{ids[(kind, name)]}" />')
for name in sorted(used_ids):
    id_lines.append(f'    <item type="id" name="{name}" />')
with open(os.path.join(res, "values", "public.xml"), "w") as out:
    out.write("<resources>\n" + "\n".join(lines) + "\n</resources>\n")
with open(os.path.join(res, "values", "ids.xml"), "w") as out:
    out.write("<resources>\n" + "\n".join(id_lines) + "\n</resources>\n")
