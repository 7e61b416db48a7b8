#!/usr/bin/env python3
"""Checks the types of gap lists (../shared/gaps/ownNN-*.txt) against the tree; run from the repository root.

Usage: tools/check-gaps.py LIST... [-v]
Each type is one of:
  built    declared (file, class/interface/object/enum or top-level fun/val, nested ones too) in src/main/java or stubs/, in a built file
  out      declared only in files that build-excludes.txt keeps out
  unused   not declared, and no built file names it (its listed users are shown: out, built under another name, gone)
  MISSING  not declared, and a built file still names it
Prints a count per state and each type that is not built (every type with -v).
"""
import os
import re
import sys

ROOTS = ['src/main/java', 'stubs']
EXCLUDED = set(open('build-excludes.txt').read().split())
_text = {}


def text(path):
    if path not in _text:
        with open(path, encoding='utf-8', errors='replace') as f:
            _text[path] = f.read()
    return _text[path]


def sources(d):
    return [os.path.join(d, f) for f in sorted(os.listdir(d)) if f.endswith(('.java', '.kt'))] if os.path.isdir(d) else []


def built(path):
    return not (path.startswith('src/main/java/') and path[len('src/main/java/'):] in EXCLUDED)


def declared(fq):
    """Files declaring fq, taking the longest existing package prefix."""
    parts = fq.split('.')
    for i in range(len(parts) - 1, 0, -1):
        pkg, names = parts[:i], parts[i:]
        dirs = [os.path.join(r, *pkg) for r in ROOTS if os.path.isdir(os.path.join(r, *pkg))]
        if not dirs:
            continue
        found = []
        for path in [p for d in dirs for p in sources(d)]:
            base = os.path.basename(path).split('.')[0]
            body = text(path)
            if all(re.search(r'\b(class|interface|object|enum|typealias|fun|val|var)\s+(<[^>]*>\s*)?([\w.?<>]+\.)?%s\b' % re.escape(n), body) for n in names) \
                    or (base == names[0] and len(names) == 1):
                found.append(path)
        return found
    return []


def named_by_built(fq):
    pkg, simple = fq.rsplit('.', 1)
    for r in ROOTS:
        for dirpath, _, files in os.walk(r):
            for f in files:
                path = os.path.join(dirpath, f)
                if not f.endswith(('.java', '.kt')) or not built(path):
                    continue
                body = re.sub(r'//[^\n]*|/\*.*?\*/', '', text(path), flags=re.S)
                if fq in body:
                    return path
                # a same-package user names it bare, unless it imports that name from elsewhere
                same = dirpath.replace(os.sep, '.').endswith(pkg)
                use = r'(?<![.\w])%s\b' % re.escape(simple)
                if len(simple) <= 2:  # obfuscated names: only a use as a type or a call
                    use += r'(?=\.|\s*\(|\s+[A-Za-z_])'
                if same and re.search(use, body) and not re.search(r'import [\w.]+\.%s\b' % re.escape(simple), body):
                    return path
    return None


def main(args):
    verbose = '-v' in args
    counts = {}
    for lst in [a for a in args if a != '-v']:
        for line in open(lst):
            fq, _, users = line.rstrip('\n').partition('\t')
            if not fq.strip():
                continue
            fq = fq.strip()
            files = declared(fq)
            if any(built(p) for p in files):
                state, where = 'built', files[0]
            elif files:
                state, where = 'out', files[0]
            else:
                user = named_by_built(fq)
                # its listed users: gone, or kept out (then README says why)
                where = user or ' '.join(('out:' if u in EXCLUDED else 'built:' if os.path.exists('src/main/java/' + u)
                                          else 'gone:') + u for u in users.split(',') if u)
                state = 'MISSING' if user else 'unused'
            counts[state] = counts.get(state, 0) + 1
            if verbose or state != 'built':
                print('%-8s %s %s' % (state, fq, where))
    print(' '.join('%s=%d' % kv for kv in sorted(counts.items())))


if __name__ == '__main__':
    main(sys.argv[1:])
