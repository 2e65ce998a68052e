#!/usr/bin/env python3
"""Stand-in for the podcast host: serves the episodes the app's track list names,
http://localhost:8089/episodes/episode-1.wav, episode-2.wav and episode-3.wav.

Each episode is a WAV tone (a different pitch each) made here at start, with Content-Length;
any other path answers 404. The body is sent in slices with short pauses, about 1 MB a second,
so a download shows progress and can be cancelled midway.

Start: python3 stubs/podcast_host.py [port]      (port 8089 when none is given)
"""
import math
import struct
import sys
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

RATE = 44100
SECONDS = 15
SLICE = 64 * 1024
PAUSE = 0.06


def tone(frequency):
    """A stereo 16-bit PCM WAV file of SECONDS seconds at the given pitch."""
    frames = bytearray()
    for i in range(RATE * SECONDS):
        sample = int(12000 * math.sin(2 * math.pi * frequency * i / RATE))
        frames += struct.pack('<hh', sample, sample)
    header = b'RIFF' + struct.pack('<I', 36 + len(frames)) + b'WAVE'
    header += b'fmt ' + struct.pack('<IHHIIHH', 16, 1, 2, RATE, RATE * 4, 4, 16)
    header += b'data' + struct.pack('<I', len(frames))
    return header + bytes(frames)


EPISODES = {'/episodes/episode-%d.wav' % n: tone(f) for n, f in ((1, 330), (2, 440), (3, 550))}


class Handler(BaseHTTPRequestHandler):
    def send_head(self):
        body = EPISODES.get(self.path.split('?')[0])
        if body is None:
            self.send_error(404, 'No such episode')
            return None
        self.send_response(200)
        self.send_header('Content-Type', 'audio/wav')
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        return body

    def do_HEAD(self):
        self.send_head()

    def do_GET(self):
        body = self.send_head()
        if body is None:
            return
        try:
            for start in range(0, len(body), SLICE):
                self.wfile.write(body[start:start + SLICE])
                time.sleep(PAUSE)
        except (BrokenPipeError, ConnectionResetError):
            pass


if __name__ == '__main__':
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8089
    server = ThreadingHTTPServer(('localhost', port), Handler)
    print('Serving %d episodes on http://localhost:%d/episodes/' % (len(EPISODES), port), flush=True)
    server.serve_forever()
