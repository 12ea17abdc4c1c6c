#!/usr/bin/env python3
"""Stand-in for the app's audio server (the `dropbox_url` host), which can't be had.

Serves a folder over HTTP on 127.0.0.1 the way the download page needs it: HEAD answers 200
with the file's headers, GET sends the file, a missing file is 404.
The lesson zips go under the folder as lesson1/main.1.au.com.ixvinia.anglomatehu.obb, ...

Usage: python3 stubs/audio_server.py [port (default 8765)] [folder (default .)]
"""
import functools
import http.server
import sys

port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
folder = sys.argv[2] if len(sys.argv) > 2 else "."
handler = functools.partial(http.server.SimpleHTTPRequestHandler, directory=folder)
server = http.server.ThreadingHTTPServer(("127.0.0.1", port), handler)
print(f"Serving {folder} on http://127.0.0.1:{port}/", flush=True)
server.serve_forever()
