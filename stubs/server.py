#!/usr/bin/env python3
"""Stand-in for the app's server (the real one is not here): serves the api paths the app posts to,
with the staff member and orders of orders.json beside this file kept as state in memory.
Run: python3 stubs/server.py [port]   (default 8765; the app's Api.SERVER points at localhost:8765)
Replies are {"error": "0", "message": ..., "data": ...}; any other error code comes with a message."""
import json, os, sys, uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'orders.json'), encoding='utf-8') as f:
    DB = json.load(f)
STAFF, LABELS = DB['staff'], DB['labels']
ORDERS = {o['order_id']: o for o in DB['orders']}
STATE = {'token': None, 'working': True}
for o in ORDERS.values():
    o['order_status_label'] = LABELS[o['order_status']]
APK = b'PK\x03\x04 not a signed package: the app refuses to install it'


class Refused(Exception):
    def __init__(self, code, message):
        super().__init__(message)
        self.code = code


def find(body):
    order = ORDERS.get(str(body.get('order_id')))
    if order is None:
        raise Refused('404', '订单不存在')
    return order


def own_order(body, allowed, staff=None):
    order = find(body)
    if order['staff_id'] != (staff or STAFF['staff_id']) or order['order_status'] not in allowed:
        raise Refused('301', '订单状态已改变')
    return order


def move(order, staff_id, status):
    order['staff_id'], order['order_status'] = staff_id, status
    order['order_status_label'] = LABELS[status]


def login(body):
    if body.get('mobile') != STAFF['mobile'] or body.get('passwd') != STAFF['passwd']:
        raise Refused('201', '手机号或密码错误')
    STATE['token'] = uuid.uuid4().hex
    return {'token': STATE['token']}


def logout(body):
    STATE['token'] = None


def set_status(body):
    STATE['working'] = str(body.get('status')) == '1'


def items(body):
    me = STAFF['staff_id']
    return {'items': [o for o in ORDERS.values()
                      if o['staff_id'] == me or (STATE['working'] and o['staff_id'] == '0' and o['order_status'] in '12')]}


def detail(body):
    return find(body)


def qiang(body):
    move(own_order(body, '12', staff='0'), STAFF['staff_id'], '1')


def cancel(body):
    move(own_order(body, '12'), '0', '1')


def pei(body):
    move(own_order(body, '12'), STAFF['staff_id'], '3')


def finshed(body):
    move(own_order(body, '3'), STAFF['staff_id'], '4')


STAFF_API = {'staff/account/set_status': set_status, 'staff/account/logout': logout,
             'staff/waimai/order/items': items, 'staff/waimai/order/detail': detail,
             'staff/waimai/order/qiang': qiang, 'staff/waimai/order/cancel': cancel,
             'staff/waimai/order/pei': pei, 'staff/waimai/order/finshed': finshed}


class Handler(BaseHTTPRequestHandler):
    def reply(self, status, content_type, data):
        self.send_response(status)
        self.send_header('Content-Type', content_type)
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        if self.path == '/download/staff.apk':
            self.reply(200, 'application/vnd.android.package-archive', APK)
        else:
            self.reply(404, 'text/plain', b'not found')

    def do_POST(self):
        api = self.path.strip('/')
        raw = self.rfile.read(int(self.headers.get('Content-Length') or 0)).decode('utf-8')
        result = {'error': '0', 'message': 'success'}
        try:
            body = json.loads(raw) if raw.strip() else {}
            if api == 'staff/account/login':
                result['data'] = login(body)
            elif api == 'client/app/checkupgrade':
                host = self.headers.get('Host')
                result['data'] = {'staff_version': DB['version'], 'staff_download': 'http://%s/download/staff.apk' % host}
            elif api in STAFF_API:
                if not STATE['token'] or self.headers.get('token') != STATE['token']:
                    raise Refused('101', '请先登录')
                result['data'] = STAFF_API[api](body)
            else:
                raise Refused('404', '接口不存在')
        except Refused as e:
            result = {'error': e.code, 'message': str(e)}
        except ValueError:
            result = {'error': '400', 'message': '请求格式错误'}
        self.reply(200, 'application/json; charset=utf-8', json.dumps(result, ensure_ascii=False).encode('utf-8'))


if __name__ == '__main__':
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
    print('stub server on http://localhost:%d/' % port, flush=True)
    ThreadingHTTPServer(('127.0.0.1', port), Handler).serve_forever()
