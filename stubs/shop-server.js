// Stand-in for the shop's server, for running and trying the app here; not the real server.
// Start it with `node stubs/shop-server.js 8089` (the port is the first argument, 8089 by default).
// It listens on 127.0.0.1, reads its seed data from stubs/shop-data.json and keeps what the app
// posts (customers, orders, reviews, complaints) in memory until it stops.
'use strict';

const http = require('http');
const fs = require('fs');
const path = require('path');
const querystring = require('querystring');

const port = Number(process.argv[2]) || 8089;
const basePath = `http://127.0.0.1:${port}/`;
const data = JSON.parse(fs.readFileSync(path.join(__dirname, 'shop-data.json'), 'utf8'));
data.products = data.products.map((p) => Object.assign({}, data.product_defaults, p));

// Keys of a product as the app reads them; each is sent as a string.
const PRODUCT_KEYS = ['id', 'user_uuid', 'company', 'pclass', 'pcategory', 'uuid', 'brand', 'photo', 'pgroup',
  'features', 'weight', 'dimensions', 'includes', 'guarantee', 'pos_instructions', 'qty_left', 'markup', 'qty_lock',
  'price', 'online_discount', 'rate_sales', 'terms', 'ret_poli', 'ex_poli', 'pay_poli', 'reg_deli', 'ex_deli',
  'status', 'name', 'names'];
const CREDIT_TYPES = ['Receive', 'SalesReturn', 'ReceiveRent', 'Discount Given'];
const ORDER_TYPES = ['Home Delivery', 'Dine In', 'Pick Up'];
const ORDER_STATUS = { 4: 'In Review', 1: 'Pending', 3: 'Complete' };
const DATE_TIME = /^\d{4}-\d{2}-\d{2} \d{2}:\d{2}:\d{2}$/;
const NO_DATE = '0000-00-00 00:00:00';

// ---- helpers

const ok = (fields) => Object.assign({ code: 200, message: 'OK' }, fields);
const fail = (code, message, fields) => Object.assign({ code, message }, fields);
const money = (n) => Number(n).toFixed(2);

/** The time now as "yyyy-MM-dd HH:mm:ss". */
function stamp() {
  const d = new Date();
  return new Date(d.getTime() - d.getTimezoneOffset() * 60000).toISOString().slice(0, 19).replace('T', ' ');
}

function nextId(list) {
  return list.reduce((max, item) => Math.max(max, Number(item.id)), 0) + 1;
}

function findProduct(key, value) {
  return data.products.find((p) => String(p[key]) === String(value));
}

/** A seed product in the form the app parses: every value a string, the price with two decimals. */
function productWire(p) {
  const wire = {};
  PRODUCT_KEYS.forEach((key) => { wire[key] = String(p[key]); });
  wire.price = money(p.price);
  return wire;
}

function customerWire(c) {
  return { id: String(c.id), name: c.name, mobile: c.mobile, email: c.email, entry_time: c.entry_time,
    address: c.address, full_name: c.full_name };
}

/** Runs fn with the customer the app knows by `name`, or answers 400/404. */
function withCustomer(name, fn) {
  if (!name) return fail(400, 'Please log in first (customer_id is missing)');
  const customer = data.customers.find((c) => c.name === name);
  return customer ? fn(customer) : fail(404, `No customer named "${name}"`);
}

/** Registers a customer; returns the customer, or a failure reply (which has a code). */
function addCustomer(p) {
  const fullName = (p.name || '').trim();
  const mobile = (p.mobile || '').trim();
  if (!fullName || !mobile || !p.password) return fail(400, 'Name, mobile number and password are required');
  if (!/^\+?[0-9][0-9 -]{2,19}$/.test(mobile)) return fail(400, 'Please enter a valid mobile number');
  if (p.email && !p.email.includes('@')) return fail(400, 'Please enter a valid email address');
  const userName = fullName.replace(/\s+/g, '_');
  if (data.customers.some((c) => c.mobile === mobile)) return fail(409, 'This mobile number is already registered');
  if (data.customers.some((c) => c.name.toLowerCase() === userName.toLowerCase())) {
    return fail(409, 'This name is already taken');
  }
  const customer = { id: nextId(data.customers), name: userName, full_name: fullName, mobile, password: p.password,
    email: p.email || '', address: p.address || '', entry_time: stamp() };
  data.customers.push(customer);
  return customer;
}

// ---- products

function productDownload(p) {
  const company = { company_id: data.company_id };
  if (p.q_status === 'product_image') {
    const empty = Object.assign({ all_product_img: [] }, company);
    if (!p.pid) return fail(400, 'The product id (pid) is missing', empty);
    if (!findProduct('uuid', p.pid)) return fail(404, `No product with id "${p.pid}"`, empty);
    const images = data.product_images[p.pid] || [];
    return ok(Object.assign({ all_product_img: images.map((image, i) => ({ id: i + 1, image })) }, company));
  }
  const empty = Object.assign({ all_product: [] }, company);
  if (p.q_status !== 'products') return fail(400, 'q_status must be "products" or "product_image"', empty);
  const page = p.page_number ? Number(p.page_number) : 1;
  if (!Number.isInteger(page) || page < 1) return fail(400, `Bad page number "${p.page_number}"`, empty);
  const size = data.page_size;
  return ok(Object.assign({ total_pages: String(Math.max(1, Math.ceil(data.products.length / size))),
    icon: data.icon, all_product: data.products.slice((page - 1) * size, page * size).map(productWire) }, company));
}

function productSlider(p) {
  if (p.query_type !== 'all') return fail(400, 'query_type must be "all"');
  const menu = data.categories.map((cat) => {
    const children = cat.subs.length ? cat.subs.concat('Show All').map((menuName) => ({ menuName, image: cat.image,
      hasChildren: false, drawerSubMenuList: [], group: false })) : [];
    return { menuName: cat.name, image: cat.image, hasChildren: children.length > 0, drawerSubMenuList: children,
      group: children.length > 0 };
  });
  const body = ok({ imagePath: data.image_path, footerData: data.footer, menu_list: menu, banner_list: data.banners,
    slider_title: [{}] });
  data.sliders.forEach((slider, i) => {
    body.slider_title[0][`variation${i + 1}`] = slider.title;
    body[`slider_home_${i + 1}`] = slider.products.map((id) => productWire(findProduct('id', id)));
  });
  return body;
}

function productClassWise(p) {
  const empty = { company_id: data.company_id, product_by_p_class: [] };
  const value = (p.p_class || '').replace(/\+/g, ' ').trim();
  const type = p.search_type || 'category';
  const key = { category: 'pclass', Category: 'pclass', Sub_Category: 'pcategory' }[type];
  if (!key) return fail(400, `Unknown search type "${type}"`, empty);
  if (!value) return fail(400, 'Please choose a category (p_class is missing)', empty);
  const known = data.categories.flatMap((c) => (key === 'pclass' ? c.name : c.subs));
  const name = known.find((n) => n.toLowerCase() === value.toLowerCase());
  if (!name) return fail(404, `No category named "${value}"`, empty);
  const list = data.products.filter((prod) => prod[key] === name).map(productWire);
  return ok({ company_id: data.company_id, product_by_p_class: list });
}

function searchProduct(p) {
  const empty = { company_id: data.company_id, product_list: [] };
  const value = (p.search_value || '').trim();
  if (p.search_type !== 'all' && p.search_type !== 'home') {
    return fail(400, `Unknown search type "${p.search_type || ''}"`, empty);
  }
  let list;
  if (p.search_type === 'home' && value === data.banner_search.search_value) {
    list = data.products.filter((prod) => prod.home_banner);
  } else {
    const needle = value.toLowerCase();
    list = data.products.filter((prod) => prod.names.toLowerCase().includes(needle)
      || prod.name.toLowerCase().includes(needle));
  }
  if (list.length === 0) return fail(404, `No product matches "${value}"`, empty);
  return ok({ company_id: data.company_id, product_list: list.map(productWire) });
}

function productDetails(p) {
  const empty = { company_id: data.company_id, product_details: [] };
  if (!p.uuid) return fail(400, 'The product id (uuid) is missing', empty);
  const product = findProduct('uuid', p.uuid);
  if (!product) return fail(404, `No product with id "${p.uuid}"`, empty);
  return ok({ company_id: data.company_id, product_details: [productWire(product)] });
}

function saleProductList(p) {
  return withCustomer(p.customer_id, (c) => ok({
    product_list: data.products.filter((prod) => prod.user_uuid === c.name).map(productWire),
  }));
}

// ---- reviews

function productReview(p) {
  if (!p.p_code) return fail(400, 'The product code (p_code) is missing');
  if (!findProduct('name', p.p_code)) return fail(404, `No product with code "${p.p_code}"`);
  const reviews = data.reviews.filter((r) => r.name === p.p_code);
  return ok({ reviews: reviews.map((r) => Object.assign({}, r, { id: String(r.id) })) });
}

function reviewUpload(p) {
  if (!p.product_code) return fail(400, 'The product code is missing');
  const product = findProduct('name', p.product_code);
  if (!product) return fail(404, `No product with code "${p.product_code}"`);
  const customer = (p.customer || '').trim();
  if (!customer) return fail(400, 'Please enter your name');
  if (!p.review_list && !(p.review || '').trim()) return fail(400, 'Please tick a phrase or write a review');
  if (p.email && !p.email.includes('@')) return fail(400, 'Please enter a valid email address');
  data.reviews.push({ id: nextId(data.reviews), status: '1', customer, name: product.name,
    names: p.product_name || product.names, review_list: p.review_list || '', review: (p.review || '').trim(),
    email: p.email || '', phone: p.phone || '', entry_time: stamp() });
  return ok({ message: `Thank you, ${customer}! Your review of ${product.names} is published.` });
}

// ---- customers and orders

function customerLogin(p) {
  const mobile = (p.mobile || '').trim();
  if (!mobile || !p.password) return fail(400, 'Mobile number and password are required');
  const customer = data.customers.find((c) => c.mobile === mobile && c.password === p.password);
  if (!customer) return fail(401, 'Wrong mobile number or password');
  return ok({ message: `Welcome back, ${customer.full_name}!`, customer_info: [customerWire(customer)] });
}

function customerRegistration(p) {
  const customer = addCustomer(p);
  if (customer.code) return customer;
  return ok({ message: `Welcome, ${customer.full_name}! Your account is ready.`,
    customer_info: [customerWire(customer)] });
}

/** Checks the cart lines of order_list; returns the lines to store, or a failure reply. */
function orderLines(orderList) {
  let items;
  try {
    items = JSON.parse(orderList || '');
  } catch (e) {
    items = null;
  }
  if (!Array.isArray(items) || items.length === 0) return fail(400, 'Your cart is empty');
  const lines = [];
  for (const item of items) {
    const prod = (item && item.products) || {};
    const quantity = Number(item && item.cartQuantity);
    const price = Number(prod.cartPrice);
    if (!prod.names || !Number.isInteger(quantity) || quantity < 1 || !Number.isFinite(price) || price < 0) {
      return fail(400, 'An order line has no product, quantity or price');
    }
    if (!findProduct('id', prod.id)) return fail(404, `No product with id "${prod.id}"`);
    lines.push({ code: prod.name || '', productName: prod.names, quantity, price });
  }
  return lines;
}

function orderUpload(p) {
  const userStatus = p.u_status;
  if (!['1', '2', '3'].includes(userStatus)) return fail(400, 'u_status must be 1 (existing), 2 (new) or 3 (guest)');
  const lines = orderLines(p.order_list);
  if (lines.code) return lines;
  const orderType = p.order_type || '';
  if (orderType && !ORDER_TYPES.includes(orderType)) return fail(400, `Unknown order type "${orderType}"`);
  if (!p.payment_method) return fail(400, 'Please select payment method.');
  const homeDelivery = orderType === 'Home Delivery' || (!orderType && !!p.address);
  if (homeDelivery) {
    if (!p.address || !p.city) return fail(400, 'Please give the delivery address and Area/Thana');
    if (!data.addresses.some((a) => a.city === p.city)) return fail(404, `We do not deliver to "${p.city}"`);
  }
  if (orderType === 'Dine In') {
    const table = p.dine_in_table_name;
    if (!table) return fail(400, 'Please choose a table');
    if (!data.dine_in_tables.some((t) => t.name === table)) return fail(404, `No table named "${table}"`);
  }
  let customer = null;
  if (userStatus === '1') {
    if (!p.mobile || !p.password) return fail(400, 'Mobile number and password are required');
    customer = data.customers.find((c) => c.mobile === p.mobile.trim() && c.password === p.password);
    if (!customer) return fail(401, 'Wrong mobile number or password');
  } else if (userStatus === '3') {
    if (homeDelivery && (!p.recipient || !p.phone)) {
      return fail(400, 'Recipient name and phone are needed for home delivery');
    }
  } else {
    customer = addCustomer(p);
    if (customer.code) return customer;
  }
  const order = {
    number: `SO-${1001 + data.orders.length}`, customer: customer ? customer.name : null, status: 4, date: stamp(),
    recipient: p.recipient || (customer ? customer.full_name : ''), phone: p.phone || (customer ? customer.mobile : ''),
    address: p.address || '', city: p.city || '', district: p.district || '', country: p.country || '',
    order_type: orderType, payment_method: p.payment_method, home_delivery_type: p.home_delivery_type || '',
    dine_in_table_name: p.dine_in_table_name || '', shipping_charge: Number(p.shipping_charge) || 0,
    total: p.total || '', lines,
  };
  data.orders.push(order);
  return ok({ message: `Thank you! Order ${order.number} is placed and ${ORDER_STATUS[order.status]}.`,
    order_number: order.number });
}

function orderDownload(p) {
  return withCustomer(p.customer_id, (c) => {
    const status = Number(p.status);
    if (!ORDER_STATUS[status]) return fail(400, 'status must be 4 (In Review), 1 (Pending) or 3 (Complete)');
    const list = [];
    data.orders.filter((o) => o.customer === c.name && o.status === status).forEach((o) => {
      o.lines.forEach((line) => list.push({
        orderNumber: o.number, orderDate: o.date, recipient: o.recipient,
        address: [o.address, o.city].filter(Boolean).join(', '), recipientPhone: o.phone,
        productName: line.productName, quantity: line.quantity, price: line.price,
        amount: Math.round(line.price * line.quantity * 100) / 100,
      }));
    });
    return ok({ order_list: list });
  });
}

/** The running balance moves by what the app shows a row as: a credit by amount + cheque_realized, a debit by amount + cheque_clear. */
function transactionsHistory(p) {
  return withCustomer(p.customer_id, (c) => {
    let balance = 0;
    const list = data.transactions.filter((t) => t.customer === c.name).map((t) => {
      balance += CREDIT_TYPES.includes(t.type) ? -(t.amount + (t.cheque_realized || 0)) : t.amount + (t.cheque_clear || 0);
      return { id: String(t.id), entry_time: t.entry_time, inv_coa: t.inv_coa, voucher: t.voucher,
        description: t.description, type: t.type, amount: money(t.amount), deb_cu_balance: money(balance),
        cheque_realized: money(t.cheque_realized || 0), cheque_clear: money(t.cheque_clear || 0),
        cheque_deposit: money(t.cheque_deposit || 0), cheque_issued: money(t.cheque_issued || 0) };
    });
    return ok({ transaction_list: list });
  });
}

// ---- support

/** The seeded chat types of the customer, then one for each other product_detail of their messages. */
function chatTypeList(p) {
  return withCustomer(p.customer_id, (c) => {
    let next = nextId(data.chat_types);
    const types = data.chat_types.filter((t) => t.customer === c.name)
      .map((t) => ({ id: String(t.id), product_detail: t.product_detail }));
    data.support.filter((s) => s.customer === c.name).forEach((s) => {
      if (!types.some((t) => t.product_detail === s.product_detail)) {
        types.push({ id: String(next++), product_detail: s.product_detail });
      }
    });
    return ok({ chat_type_list: types });
  });
}

/** Both support_download.php and chat_download_by_customer.php: all messages, or one chat type's. */
function supportDownload(p) {
  return withCustomer(p.customer_id, (c) => ok({
    support_list: data.support
      .filter((s) => s.customer === c.name && (!p.chat_type || s.product_detail === p.chat_type))
      .map(({ customer, ...message }) => message),
  }));
}

function productByCustomer(p) {
  return withCustomer(p.customer_id, (c) => ok({
    product_list: data.purchases.filter((b) => b.customer === c.name)
      .map(({ customer, ...b }) => Object.assign({ names: findProduct('name', b.product).names }, b)),
  }));
}

function knownSupportProduct(id) {
  return id === 'General Query' || !!findProduct('name', id);
}

function supportByProduct(p) {
  if (!p.product_id) return fail(400, 'The product id is missing');
  if (!knownSupportProduct(p.product_id)) return fail(404, `No product with code "${p.product_id}"`);
  return ok({ support_list: data.support_items[p.product_id] || data.support_items.default });
}

function supportUpload(p) {
  if (!p.product) return fail(400, 'Please choose a product');
  if (!knownSupportProduct(p.product)) return fail(404, `No product with code "${p.product}"`);
  return withCustomer(p.customer, (c) => {
    if (!p.complaint_list && !(p.comments || '').trim()) return fail(400, 'Please tick a problem or write a comment');
    if (!DATE_TIME.test(p.first_date || '')) return fail(400, 'Please choose the first date and time');
    const later = [p.second_date, p.third_date].map((d) => d || NO_DATE);
    if (!later.every((d) => DATE_TIME.test(d))) return fail(400, 'A date is not in the form yyyy-MM-dd HH:mm:ss');
    const detail = (p.product_details || p.product).replace(/,$/, '');
    data.support.push({ customer: c.name, support: '1', product_detail: detail, complaint_list: p.complaint_list || '',
      message: (p.comments || '').trim(), priority1: p.first_date, priority2: later[0], priority3: later[1],
      sent: stamp() });
    return ok({ message: 'Your complaint is sent; our support team will contact you.' });
  });
}

// ---- routing: the file name of the path (after the last "/") picks the handler

const routes = {
  'api-base-path.php': () => ok(Object.assign({ base_path: basePath }, data.messages)),
  'product_download.php': productDownload,
  'product_slider.php': productSlider,
  'product_class_wise_download.php': productClassWise,
  'search_product.php': searchProduct,
  'product_details.php': productDetails,
  'product_review.php': productReview,
  'review_content.php': () => ok({ reviewContent: data.review_content }),
  'review_upload.php': reviewUpload,
  'customer_login.php': customerLogin,
  'customer_registration.php': customerRegistration,
  'order_upload.php': orderUpload,
  'order_download.php': orderDownload,
  'sale_product_list.php': saleProductList,
  'shipping_address_download.php': () => ok({ address_list: data.addresses }),
  'dine_in_table_download.php': () => ok({ dine_in_tbl_list: data.dine_in_tables }),
  'chat_type_list.php': chatTypeList,
  'support_download.php': supportDownload,
  'chat_download_by_customer.php': supportDownload,
  'product_by_customer.php': productByCustomer,
  'support_by_product.php': supportByProduct,
  'support_upload.php': supportUpload,
  'transactions_history.php': transactionsHistory,
};

/** Answers one request: { status, body }. Query and form body are merged; the body wins. */
function route(method, url, body) {
  const [pathname, query = ''] = url.split(/\?(.*)/s);
  const handler = routes[pathname.slice(pathname.lastIndexOf('/') + 1)];
  if (!handler) return { status: 404, body: fail(404, `No such endpoint: ${pathname}`) };
  if (method !== 'GET' && method !== 'POST') return { status: 405, body: fail(405, `${method} is not supported`) };
  const params = {};
  Object.entries(Object.assign(querystring.parse(query), querystring.parse(body))).forEach(([key, value]) => {
    params[key] = Array.isArray(value) ? value[value.length - 1] : value;
  });
  try {
    return { status: 200, body: handler(params) };
  } catch (e) {
    return { status: 500, body: fail(500, `Server error: ${e.message}`) };
  }
}

function reply(method, url, body) {
  const answer = route(method, url, body);
  console.log(`${method} ${url} -> ${answer.status} code ${answer.body.code}`);
  return { status: answer.status, text: JSON.stringify(answer.body) };
}

const server = http.createServer((req, res) => {
  let body = '';
  req.setEncoding('utf8');
  req.on('data', (chunk) => { body += chunk; });
  req.on('end', () => {
    const answer = reply(req.method, req.url, body);
    res.writeHead(answer.status, { 'Content-Type': 'application/json; charset=utf-8' });
    res.end(answer.text);
  });
});

// The app appends ids to some URLs unencoded ("?product_id=General Query"); Node's parser refuses
// the space, so such a request is answered here from its raw request line.
server.on('clientError', (err, socket) => {
  const raw = err.rawPacket ? err.rawPacket.toString('utf8') : '';
  const line = /^(GET|POST) (.+) HTTP\/1\.[01]\r\n/.exec(raw);
  if (!line || !socket.writable) return socket.destroy();
  const body = raw.includes('\r\n\r\n') ? raw.slice(raw.indexOf('\r\n\r\n') + 4) : '';
  const answer = reply(line[1], line[2].replace(/ /g, '%20'), body);
  socket.end(`HTTP/1.1 ${answer.status} ${http.STATUS_CODES[answer.status]}\r\n`
    + 'Content-Type: application/json; charset=utf-8\r\n'
    + `Content-Length: ${Buffer.byteLength(answer.text)}\r\nConnection: close\r\n\r\n${answer.text}`);
});

server.listen(port, '127.0.0.1', () => {
  console.log(`Shop server stand-in listening on ${basePath} (not the real server)`);
});
