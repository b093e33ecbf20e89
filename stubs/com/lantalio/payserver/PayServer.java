/*
 * Stand-in for the pay server: a small HTTP server on 127.0.0.1 that answers the module's services
 * from its own in-memory state. Its port is the setting pay.server.port (a system property; 0 or
 * unset takes a free port and writes it back), which GlobalEnv.getPayUrl() reads.
 * Form services (PayNetHttpConductor) are served at their path, named services (PatchHotdogConductor)
 * at /hotdog?qrt=<name>. The wallet's users (login and pay password, balance account, bank cards,
 * withdraw records, red packets, SMS codes sent) are kept by user id; each SMS code sent is printed.
 * Pictures (bank logos, help pictures) are plain solid PNGs at /img/<name>.png. The cashier's orders
 * are kept by order number: the pay info of each, its card bin, SMS codes and the pay or guarantee by a
 * new or saved card, the pay by the balance, a coupon or in combined parts (each part recorded), and the
 * before-pay and after-pay services of the example business module that opens the cashier.
 * The cashier's third-party channels: the Alipay app's order info, the WeChat prepay, and the web pay
 * pages of Alipay wap and PayPal (/cashier/web/: the page, its confirm link that pays the order, and
 * the return page it sends the browser to); the before-pay tells a changed order price.
 */
package com.lantalio.payserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lantalio.atomenv.GlobalEnv;
import com.lantalio.pay.constants.Constants;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import qunar.lego.utils.Goblin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiFunction;
import java.util.function.Function;

import javax.imageio.ImageIO;

public class PayServer {

    private static PayServer instance;

    private final HttpServer http;
    private final Map<String, Function<Map<String, String>, JSONObject>> services = new HashMap<>();

    /** Help entries of the QR scanner, in order: {title, content}. */
    public final List<String[]> qrHelp = new ArrayList<>();
    /** Orders behind the QR tokens this server issued. */
    private final Map<String, QrOrder> qrOrders = new HashMap<>();

    private static class QrOrder {
        String scheme;
        String mobile;
        String orderNo;
        boolean showChkPage;
    }

    /** Paths of the wallet's form services, given out in the replies that lead to them. */
    private static final String CREATE_PASSWORD = "/balance/createPassword";
    private static final String PREPARE = "/withdraw/prepare";
    private static final String SEND_CODE = "/withdraw/sendVcode";
    private static final String WITHDRAW = "/withdraw/create";
    private static final String ADD_CARD = "/withdraw/addCard";
    private static final String RECORDS = "/withdraw/records";
    private static final String CARD_BIN = "/uc/cardbin";
    private static final String BIND_CARD = "/uc/bindCard";
    private static final String FIND_PREPARE = "/retrieve/getresetpwditem";
    private static final String FIND_PASSWORD = "/password/retrieve";
    private static final String COUPONS = "/coupon/usercouponlist";
    /** The codes it issues read as this path on the server followed by the token. */
    private static final String QR_CODE = "/qr?token=";
    private static final String LOGIN_LOST = "登录已失效，请重新登录";
    private static final String SMS_WRONG = "短信验证码错误";
    /** Banks a card can be of: {bankId, bankName, bankCode (its logo is /img/<bankCode>.png)}. */
    private static final String[][] BANKS = { { "1", "工商银行", "ICBC" }, { "2", "建设银行", "CCB" },
            { "3", "招商银行", "CMB" } };
    /** Card bins of the user centre and the cashier: {number prefix, bankId, bandCardType 1 credit or 2 debit}. */
    private static final String[][] CARD_BINS = { { "622202", "1", "2" }, { "625330", "1", "1" },
            { "622700", "2", "2" }, { "436742", "2", "1" }, { "552245", "2", "1" }, { "622588", "3", "2" },
            { "439225", "3", "1" } };
    private static final String UNKNOWN_CARD = "暂不支持该银行卡，请换一张卡";
    /** Cert types of the balance account: {name, title}. */
    private static final String[][] CERT_TYPES = { { "IDENTITYCARD", "身份证" }, { "PASSPORT", "护照" } };
    /** Shown before the balance account is opened: {title, content}. */
    private static final String[][] NOTICES = { { "提现到银行卡", "余额可随时提现到您本人的储蓄卡" },
            { "余额支付", "支付订单时可直接使用余额" } };
    /** Withdraw record status 1..4, its text and colours. */
    private static final String[] STATUS_TEXT = { "", "失败", "处理中", "成功", "退票" };
    private static final String[] STATUS_BG = { "", "#FFEBEE", "#FFF3E0", "#E8F5E9", "#EEEEEE" };
    private static final String[] STATUS_FONT = { "", "#E53935", "#FB8C00", "#43A047", "#757575" };
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** Withdraw rules: amount per withdrawal and withdrawals per day. */
    public BigDecimal minAmount = new BigDecimal("1.00");
    public BigDecimal maxAmount = new BigDecimal("50000.00");
    public int withdrawLimit = 3;
    /** Bank cards a user may hold. */
    public int cardLimit = 10;

    private final Map<String, User> users = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long serial;

    /** A wallet user: the balance account, withdraw cards and records, red packets and the SMS codes sent. */
    public static class User {
        public final String userId;
        public String loginPassword;
        public String accountName = "";
        public boolean opened;
        public BigDecimal balance = new BigDecimal("0.00");
        public String payPassword;
        public String certType;
        public String certNumber;
        public String phone;
        /** Saved bank cards (withdraw cards and the user centre's cards), newest first. */
        public final List<Card> cards = new ArrayList<>();
        /** Withdrawals, newest first. */
        public final List<Withdrawal> withdrawals = new ArrayList<>();
        /** Red packets, valid and expired, in the order listed. */
        public final List<Coupon> coupons = new ArrayList<>();
        /** Withdrawals made on withdrawDay. */
        public int withdrawCount;
        public LocalDate withdrawDay = LocalDate.now();
        /** The last SMS code sent to each phone. */
        public final Map<String, String> smsCodes = new HashMap<>();
        public String lastSmsCode;

        User(String userId) {
            this.userId = userId;
        }

        public int withdrawCountToday() {
            if (!LocalDate.now().equals(withdrawDay)) {
                withdrawDay = LocalDate.now();
                withdrawCount = 0;
            }
            return withdrawCount;
        }
    }

    /** A bank card; pbankId is null for a card used once without saving it. */
    public static class Card {
        public String pbankId;
        public String bankId;
        public String bankName;
        public String bankCard;
        public String customerName;
        /** 1 credit card (not for withdrawals), 2 debit card. */
        public int bandCardType = 2;
        public LocalDateTime added = LocalDateTime.now();
    }

    /** A red packet: valid from start to the end of its end day, then expired. */
    public static class Coupon {
        public String name;
        public BigDecimal amount;
        public String restriction;
        /** FLIGHT, HOTEL, TUAN, ...; another type shows the default icon. */
        public String busiType;
        public LocalDate start = LocalDate.now();
        public LocalDate end = LocalDate.now().plusDays(30);
        /** The detail page; without it a tap shows ruleDesc. */
        public String detailUrl;
        public String ruleDesc;
        /** Its number, by which the cashier spends it. */
        public String couponNo = "CP" + UUID.randomUUID().toString().replace("-", "").substring(0, 10);

        public boolean expired() {
            return end.isBefore(LocalDate.now());
        }
    }

    public static class Withdrawal {
        public String orderNo;
        public BigDecimal amount;
        public LocalDateTime time = LocalDateTime.now();
        /** 1 failed, 2 in progress, 3 done, 4 returned. */
        public int status = 2;
        public Card card;
    }

    private PayServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.createContext("/img/", this::image);
        http.start();
        qrHelp.add(new String[] { "如何扫码付款", "打开扫一扫，对准商户的收款二维码即可付款。" });
        qrHelp.add(new String[] { "扫码后需要验证手机号", "预授权订单需输入下单时的手机号，验证通过后继续支付。" });
        services.put("/scanqr/gethelp", this::qrCodeHelp);
        services.put("/scanqr/schema", this::qrCodeSchema);
        services.put("/scanqr/scan", this::scanQrCode);
        named("p_accountBalance", 500, true, this::balance);
        named("p_accountGetItem", 500, true, this::accountGetItem);
        named("p_accountCode", 500, false, this::smsCode);
        named("p_myBankCards", 600, true, this::myBankCards);
        named("p_getBandCardCode", 600, true, this::smsCode);
        named("p_delBankCard", 600, true, (u, p) -> u.cards.removeIf(c -> c.pbankId.equals(p.get("pbankId")))
                ? status(0, "银行卡已删除") : status(1, "该银行卡不存在"));
        form(CARD_BIN, false, this::cardBin);
        form(BIND_CARD, true, this::bindCard);
        form(CREATE_PASSWORD, false, this::createPassword);
        form(PREPARE, true, (u, p) -> prepare(u, null));
        form(SEND_CODE, true, (u, p) -> u.phone.equals(p.get("mobile"))
                ? result("0", sendSms(u, u.phone)) : result("1", "手机号与账户不符"));
        form(WITHDRAW, true, this::withdraw);
        form(ADD_CARD, true, this::addCard);
        form(RECORDS, true, this::records);
        form(FIND_PREPARE, true, this::findPasswordPrepare);
        form(FIND_PASSWORD, true, this::findPassword);
        form(COUPONS, false, this::coupons);
        cashier();
    }

    /** Starts the server once, at the port of the setting, and points the setting at it. */
    public static synchronized PayServer start() throws IOException {
        if (instance == null) {
            instance = new PayServer(Integer.parseInt(System.getProperty(GlobalEnv.PAY_PORT, "0")));
            System.setProperty(GlobalEnv.PAY_PORT, String.valueOf(instance.http.getAddress().getPort()));
        }
        return instance;
    }

    public static synchronized void stop() {
        if (instance != null) {
            instance.http.stop(0);
            instance = null;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = read(exchange.getRequestBody());
        String path = exchange.getRequestURI().getPath();
        JSONObject reply;
        if ("/hotdog".equals(path)) {
            String query = exchange.getRequestURI().getQuery();
            path = query.substring(query.indexOf("qrt=") + 4);
            reply = call(path, body.isEmpty() ? new HashMap<>() : toStrings(JSON.parseObject(body)));
        } else {
            Map<String, String> form = parseForm(body);
            reply = signed(form) ? call(path, form) : result("-1", "签名错误");
        }
        byte[] out = (reply == null ? "" : reply.toJSONString()).getBytes("UTF-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, out.length == 0 ? -1 : out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    /** A plain picture: a solid PNG in a colour taken from its path. */
    private void image(HttpExchange exchange) throws IOException {
        BufferedImage image = new BufferedImage(48, 32, BufferedImage.TYPE_INT_RGB);
        int rgb = exchange.getRequestURI().getPath().hashCode() & 0x7F7F7F | 0x404040;
        for (int i = 0; i < 48 * 32; i++) {
            image.setRGB(i % 48, i / 48, rgb);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.sendResponseHeaders(200, png.size());
        OutputStream os = exchange.getResponseBody();
        png.writeTo(os);
        os.close();
    }

    private synchronized JSONObject call(String service, Map<String, String> params) {
        Function<Map<String, String>, JSONObject> handler = services.get(service);
        return handler == null ? null : handler.apply(params);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static Map<String, String> toStrings(JSONObject json) {
        Map<String, String> map = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : json.entrySet()) {
            map.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
        }
        return map;
    }

    static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    /** The sign is Goblin.es of the values before it, in order, as the client had them. */
    private static boolean signed(Map<String, String> form) throws IOException {
        StringBuilder values = new StringBuilder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            if ("sign".equals(e.getKey())) {
                return Goblin.es(values.toString()).equals(e.getValue());
            }
            if (!"isAppSupportBind".equals(e.getKey())) {
                values.append("cardHolderName".equalsIgnoreCase(e.getKey())
                        ? URLDecoder.decode(e.getValue(), "UTF-8") : e.getValue());
            }
        }
        return false;
    }


    /** A named service's reply: bstatus {code, des}. */
    static JSONObject status(int code, String des) {
        return obj("bstatus", obj("code", code, "des", des));
    }

    /** A form service's reply: flag, status and statusmsg, and bstatus that some form results read. */
    static JSONObject result(String status, String statusmsg) {
        JSONObject json = status(Integer.parseInt(status), statusmsg);
        json.put("flag", true);
        json.put("status", status);
        json.put("statusmsg", statusmsg);
        return json;
    }

    // ---------------------------------------------------------------- QR code

    /** Issues a QR token for an order whose page is the scheme; the order's phone is mobile. */
    public synchronized String issueQrToken(String scheme, String mobile, boolean showChkPage) {
        QrOrder order = new QrOrder();
        order.scheme = scheme;
        order.mobile = mobile;
        order.showChkPage = showChkPage;
        order.orderNo = String.valueOf(System.currentTimeMillis());
        String token = UUID.randomUUID().toString().replace("-", "");
        qrOrders.put(token, order);
        return token;
    }

    /** The text of the QR code printed for an issued token: a URL on this server carrying it. */
    public String qrCodeText(String token) {
        return url(QR_CODE + token);
    }

    /**
     * A scanned code this server issued leads to the host app's scheme (as the module names it) that
     * asks /scanqr/schema for its order; another web address opens as a page; any other code is refused.
     */
    private JSONObject scanQrCode(Map<String, String> params) {
        String scan = params.get("scan");
        String prefix = url(QR_CODE);
        String token = scan != null && scan.startsWith(prefix) ? scan.substring(prefix.length()) : null;
        if (token == null && scan != null && scan.matches("(?i)https?://.+")) {
            JSONObject json = result("0", "");
            json.put("data", obj("jumpType", "2", "schemeUrl", scan));
            return json;
        }
        if (token == null || !qrOrders.containsKey(token)) {
            return result("1", "无法识别该二维码");
        }
        String schemeUrl = Constants.SCHEME_QUNARAPHONE() + "://pay/qr?module=cashier&token=" + token + "&path="
                + URLEncoder.encode(url("/scanqr/schema"), StandardCharsets.UTF_8);
        JSONObject json = result("0", "");
        json.put("data", obj("jumpType", "1", "schemeUrl", schemeUrl));
        return json;
    }

    private JSONObject qrCodeHelp(Map<String, String> params) {
        List<JSONObject> help = new ArrayList<>();
        for (String[] entry : qrHelp) {
            JSONObject item = new JSONObject();
            item.put("title", entry[0]);
            item.put("content", entry[1]);
            help.add(item);
        }
        JSONObject json = result("0", "");
        JSONObject data = new JSONObject();
        data.put("help", help);
        json.put("data", data);
        return json;
    }

    private JSONObject qrCodeSchema(Map<String, String> params) {
        QrOrder order = qrOrders.get(params.get("token"));
        if (order == null) {
            return result("1", "二维码已失效，请重新扫码");
        }
        JSONObject data = new JSONObject();
        data.put("scheme", order.scheme);
        data.put("mobile", order.mobile);
        data.put("orderNo", order.orderNo);
        data.put("isShowChkPage", order.showChkPage);
        JSONObject json = result("0", "");
        json.put("data", data);
        return json;
    }

    // ---------------------------------------------------------------- wallet

    /** The user with that id, created on first sight with no account opened. */
    public synchronized User user(String userId) {
        return users.computeIfAbsent(userId, User::new);
    }

    /** The last SMS code sent to the user, or null. */
    public synchronized String lastSmsCode(String userId) {
        return user(userId).lastSmsCode;
    }

    /** Serves a named service to the signed-in user; without userid (or uuid) the code loginLost. */
    private void named(String name, int loginLost, boolean needsUuid,
            BiFunction<User, Map<String, String>, JSONObject> service) {
        services.put(name, p -> {
            String id = p.containsKey("userid") ? p.get("userid") : p.get("userId");
            return empty(id) || needsUuid && empty(p.get("uuid")) ? status(loginLost, LOGIN_LOST)
                    : service.apply(caller(id, p), p);
        });
    }

    /** Serves a form service to the signed-in user (userId), who may need an opened account. */
    private void form(String path, boolean needsAccount, BiFunction<User, Map<String, String>, JSONObject> service) {
        services.put(path, p -> {
            if (empty(p.get("userId"))) {
                return result("600", LOGIN_LOST);
            }
            User user = caller(p.get("userId"), p);
            return needsAccount && !user.opened ? result("2", "请先开通余额账户") : service.apply(user, p);
        });
    }

    private User caller(String userId, Map<String, String> params) {
        User user = user(userId);
        String name = params.getOrDefault("uname", params.getOrDefault("userName", params.get("loginName")));
        if (user.accountName.isEmpty() && !empty(name)) {
            user.accountName = name;
        }
        return user;
    }

    private JSONObject balance(User u, Map<String, String> params) {
        List<JSONObject> notices = new ArrayList<>();
        for (String[] notice : NOTICES) {
            notices.add(obj("title", notice[0], "content", notice[1]));
        }
        JSONObject withdrawMap = obj("withdrawFlag", true, "withdrawRecordFlag", true, "withdrawNotice", rules(),
                "reqWithdrawURL", url(PREPARE), "withdrawRecordURL", url(RECORDS));
        JSONObject json = status(u.opened ? 0 : 2, u.opened ? "" : "余额账户未开通");
        json.put("data", obj("accountName", u.accountName, "accountPhone", u.phone, "balance", u.balance,
                "needActive", !u.opened, "notices", notices,
                "balanceThrough", obj("findTradePassword", url(FIND_PREPARE), "withdrawMap", withdrawMap)));
        return json;
    }

    private JSONObject accountGetItem(User u, Map<String, String> params) {
        List<JSONObject> certTypes = new ArrayList<>();
        for (String[] type : CERT_TYPES) {
            certTypes.add(obj("name", type[0], "title", type[1]));
        }
        JSONObject identitytype = row("证件类型");
        identitytype.put("values", certTypes);
        JSONObject readContent = row("个人账户服务协议");
        readContent.put("readURL", url("/balance/agreement"));
        JSONObject json = status(0, "");
        json.put("data", obj("createHttpsURL", url(CREATE_PASSWORD), "createItem", obj("phoneNum", row("手机号"),
                "identitycode", row("验证码"), "identitytype", identitytype, "cardNo", row("证件号码"),
                "payPassword", row("交易密码"), "readContent", readContent)));
        return json;
    }

    private static JSONObject row(String title) {
        return obj("title", title, "valid", true);
    }

    private JSONObject createPassword(User u, Map<String, String> p) {
        if (u.opened) {
            return result("1", "余额账户已开通");
        }
        if (!smsOk(u, p.get("telNo"), p.get("authCode"))) {
            return result("1", SMS_WRONG);
        }
        if (Arrays.stream(CERT_TYPES).noneMatch(t -> t[0].equals(p.get("identityType")))
                || empty(p.get("identityCode"))) {
            return result("1", "证件信息有误");
        }
        if (empty(p.get("password"))) {
            return result("1", "请设置交易密码");
        }
        u.phone = p.get("telNo");
        u.certType = p.get("identityType");
        u.certNumber = p.get("identityCode");
        u.payPassword = p.get("password");
        u.opened = true;
        JSONObject json = result("0", "余额账户已开通");
        json.put("userId", u.userId);
        json.put("createStatus", "false");
        return json;
    }

    /** The withdraw page of the user: cards (oneTime first when given), limits, banks and urls. */
    private JSONObject prepare(User u, Card oneTime) {
        List<JSONObject> cards = new ArrayList<>();
        for (Card card : u.cards) {
            if (card.bandCardType == 2) {
                cards.add(withdrawCard(card));
            }
        }
        if (oneTime != null) {
            cards.add(0, withdrawCard(oneTime));
        }
        List<JSONObject> banks = new ArrayList<>();
        for (String[] bank : BANKS) {
            banks.add(obj("bankId", bank[0], "bankName", bank[1], "bankCode", bank[2]));
        }
        String balance = money(u.balance);
        int count = u.withdrawCountToday();
        JSONObject info = obj("balance", balance, "withdrawBalance", balance, "minAmount", money(minAmount),
                "maxAmount", money(maxAmount), "withdrawCount", String.valueOf(count),
                "withdrawLimit", String.valueOf(withdrawLimit), "withdrawCardList", cards, "helpMsg", rules(),
                "tips", Arrays.asList(tip("今日还可提现", String.valueOf(Math.max(withdrawLimit - count, 0)), "次"),
                        tip("可提现余额", balance, "元")));
        JSONObject needFields = obj("bankCard", obj("valid", "true"), "customerName", obj("valid", "true"),
                "telCode", obj("valid", "true"));
        JSONObject json = result("0", "");
        json.put("data", obj("mobile", u.phone, "displayMobile", maskPhone(u.phone), "withdrawInfo", info,
                "bindingCardInfo", obj("bankList", banks, "bindingCardNeedFileds", needFields),
                "urls", obj("sendVcodeInfo", url(SEND_CODE), "createUserWithdrawRecord", url(WITHDRAW),
                        "createNewBindingCard", url(ADD_CARD), "findTradePassword", url(FIND_PREPARE))));
        return json;
    }

    private static JSONObject withdrawCard(Card card) {
        String tail = card.bankCard.substring(card.bankCard.length() - 4);
        return obj("bankId", card.bankId, "bankName", card.bankName, "bankCard", card.bankCard, "bankCardTail", tail,
                "displayBankCard", "**** **** **** " + tail, "customerName", card.customerName,
                "displayCustomerName", "*" + card.customerName.substring(card.customerName.length() - 1),
                "isBinded", String.valueOf(card.pbankId != null), "isNeedToBind", "false", "pbankId", card.pbankId);
    }

    /** A tip whose value is shown in red. */
    private static JSONObject tip(String before, String value, String after) {
        int[][] span = { { before.length(), before.length() + value.length() } };
        return obj("text", before + value + after, "colorSpan", span);
    }

    private String rules() {
        return "单笔提现" + money(minAmount) + "-" + money(maxAmount) + "元，每日限" + withdrawLimit + "次，1-3个工作日到账";
    }

    /** A card of a known bank with a 12 to 19 digit number and a holder, or null. */
    private static Card card(String bankId, String number, String customerName) {
        for (String[] bank : BANKS) {
            if (bank[0].equals(bankId) && number != null && number.matches("\\d{12,19}") && !empty(customerName)) {
                Card card = new Card();
                card.bankId = bankId;
                card.bankName = bank[1];
                card.bankCard = number;
                card.customerName = customerName;
                return card;
            }
        }
        return null;
    }

    private void save(User u, Card card) {
        card.pbankId = "PB" + ++serial;
        u.cards.add(0, card);
    }

    /** Adds a withdraw card (saved when isNeedToBind is "true") and answers as the withdraw page. */
    private JSONObject addCard(User u, Map<String, String> p) {
        if (!smsOk(u, p.get("telNo"), p.get("telCode"))) {
            return result("1", SMS_WRONG);
        }
        Card card = card(p.get("bankId"), p.get("bankCard"), p.get("customerName"));
        if (card == null) {
            return result("1", "银行卡信息有误");
        }
        boolean bind = "true".equals(p.get("isNeedToBind"));
        if (bind && u.cards.stream().anyMatch(c -> c.bankCard.equals(card.bankCard))) {
            return result("1", "该银行卡已添加");
        }
        if (bind) {
            save(u, card);
        }
        JSONObject json = prepare(u, bind ? null : card);
        json.put("statusmsg", "银行卡已添加");
        return json;
    }

    private JSONObject withdraw(User u, Map<String, String> p) {
        boolean bound = "true".equals(p.get("isBinded"));
        Card card = bound ? u.cards.stream().filter(c -> c.pbankId.equals(p.get("cardNo"))).findFirst().orElse(null)
                : card(p.get("bankId"), p.get("cardNo"), p.get("customerName"));
        BigDecimal amount = decimal(p.get("amount"));
        if (u.payPassword == null || !u.payPassword.equals(p.get("password"))) {
            return result("1", "交易密码错误");
        }
        if (!smsOk(u, p.get("telNo"), p.get("telCode"))) {
            return result("1", SMS_WRONG);
        }
        if (amount == null || amount.stripTrailingZeros().scale() > 2 || amount.compareTo(minAmount) < 0
                || amount.compareTo(maxAmount) > 0) {
            return result("1", "提现金额需在" + money(minAmount) + "-" + money(maxAmount) + "元之间");
        }
        if (amount.compareTo(u.balance) > 0) {
            return result("1", "可提现余额不足");
        }
        if (u.withdrawCountToday() >= withdrawLimit) {
            return result("1", "每日提现次数限制" + withdrawLimit + "次，请明天再试");
        }
        if (card == null) {
            return result("1", "银行卡信息有误");
        }
        if (!bound && "true".equals(p.get("bindCard"))) {
            save(u, card);
        }
        u.balance = u.balance.subtract(amount);
        u.withdrawCount++;
        Withdrawal withdrawal = new Withdrawal();
        withdrawal.orderNo = "W" + System.currentTimeMillis() + ++serial;
        withdrawal.amount = amount;
        withdrawal.card = card;
        u.withdrawals.add(0, withdrawal);
        JSONObject json = result("0", "提现申请已提交");
        json.put("data", obj("withdrawNo", withdrawal.orderNo, "userId", u.userId, "amount", money(amount)));
        return json;
    }

    /** The user's withdrawals, page pageNo of pageSize, newest first. */
    private JSONObject records(User u, Map<String, String> p) {
        int size = Math.max(1, integer(p.get("pageSize"), 15));
        int total = u.withdrawals.size();
        int from = (int) Math.min((long) (Math.max(1, integer(p.get("pageNo"), 1)) - 1) * size, total);
        int to = Math.min(from + size, total);
        List<JSONObject> list = new ArrayList<>();
        for (Withdrawal w : u.withdrawals.subList(from, to)) {
            String tail = w.card.bankCard.substring(w.card.bankCard.length() - 4);
            list.add(obj("status", String.valueOf(w.status), "statusMsg", STATUS_TEXT[w.status],
                    "statusBgColor", STATUS_BG[w.status], "statusFontColor", STATUS_FONT[w.status],
                    "amount", money(w.amount), "bankCardNo", w.card.bankName + " 尾号" + tail,
                    "createTime", w.time.format(TIME), "orderNo", w.orderNo, "drawId", w.orderNo));
        }
        JSONObject json = result("0", total == 0 ? "暂无提现记录" : "");
        json.put("data", obj("userId", u.userId, "hasNextPage", String.valueOf(to < total), "withdrawList", list));
        return json;
    }

    /** The rows that finding the pay password asks for: the SMS code and cert rows when the user has them. */
    private JSONObject findPasswordPrepare(User u, Map<String, String> p) {
        List<JSONObject> certTypes = new ArrayList<>();
        for (String[] type : CERT_TYPES) {
            certTypes.add(obj("name", type[1], "value", type[0]));
        }
        JSONObject identityType = obj("valid", String.valueOf(u.certType != null), "values", certTypes);
        JSONObject needFields = obj("telCode", obj("valid", String.valueOf(u.phone != null)),
                "loginPassword", obj("valid", "true"), "identityType", identityType,
                "identityCode", obj("valid", String.valueOf(u.certType != null)), "password", obj("valid", "true"));
        JSONObject json = result("0", "");
        json.put("data", obj("mobile", u.phone, "displayMobile", maskPhone(u.phone), "inputNeedFileds", needFields,
                "urls", obj("sendVcodeInfo", url(SEND_CODE), "retrieveTradePassword", url(FIND_PASSWORD))));
        return json;
    }

    /** Sets a new pay password once the SMS code, login password and cert match the user's. */
    private JSONObject findPassword(User u, Map<String, String> p) {
        if (u.phone != null && !smsOk(u, p.get("telNo"), p.get("telCode"))) {
            return result("1", SMS_WRONG);
        }
        if (u.loginPassword == null || !u.loginPassword.equals(p.get("loginPassword"))) {
            return result("1", "登录密码错误");
        }
        if (u.certType != null && (!u.certType.equals(p.get("identitytype"))
                || !u.certNumber.equalsIgnoreCase(p.get("identitycode")))) {
            return result("1", "证件信息有误");
        }
        if (empty(p.get("password"))) {
            return result("1", "请设置交易密码");
        }
        u.payPassword = p.get("password");
        return result("0", "交易密码已重置");
    }

    /** The user's red packets: couponStatus "1" the valid ones, any other the expired ones. */
    private JSONObject coupons(User u, Map<String, String> p) {
        boolean valid = "1".equals(p.get("couponStatus"));
        List<JSONObject> list = new ArrayList<>();
        for (Coupon c : u.coupons) {
            if (c.expired() != valid) {
                long daysLeft = ChronoUnit.DAYS.between(LocalDate.now(), c.end);
                list.add(obj("couponName", c.name, "availableAmount", money(c.amount),
                        "couponRestriction", c.restriction, "couponBusiType", c.busiType,
                        "expiredDescription", !valid ? "已过期" : daysLeft <= 3 ? "即将过期" : "",
                        "startTime", c.start.toString(), "endTime", c.end.toString(),
                        "couponDetailUrl", c.detailUrl, "activityRuleDesc", c.ruleDesc));
            }
        }
        JSONObject json = result("0", "");
        json.put("data", obj("couponList", list));
        return json;
    }

    /** The user's bank cards, with the logos of the banks a card can be added of. */
    private JSONObject myBankCards(User u, Map<String, String> params) {
        List<JSONObject> cards = new ArrayList<>();
        for (Card card : u.cards) {
            cards.add(obj("icon", logo(card.bankId), "bankName", card.bankName, "bankCard", card.bankCard,
                    "bandCardType", card.bandCardType, "openTime", card.added.format(TIME).substring(0, 10),
                    "pbankId", card.pbankId, "mobile", u.phone));
        }
        List<String> logos = new ArrayList<>();
        for (String[] bank : BANKS) {
            logos.add(logo(bank[0]));
        }
        JSONObject json = status(0, "");
        json.put("data", obj("userStatus", u.opened ? 0 : 2, "unionPayOnline", true,
                "canAddCard", u.cards.size() < cardLimit, "goodPoint", "添加银行卡，提现和支付更便捷", "bankCards", cards,
                "sloganTxt", "支持以下银行的银行卡", "sloganLogo", logos, "cvv2pic", url("/img/cvv2.png"),
                "validPic", url("/img/valid.png"), "appCardBinUrl", url(CARD_BIN)));
        return json;
    }

    /** The bank of the card number's bin and the rows adding it needs: expiry and CVV2 for a credit card. */
    private JSONObject cardBin(User u, Map<String, String> p) {
        String[] bin = bin(p.get("cardNo"));
        if (bin == null) {
            return result("1", UNKNOWN_CARD);
        }
        JSONObject credit = obj("valid", String.valueOf("1".equals(bin[2])));
        JSONObject json = result("0", "");
        json.put("data", obj("userStatus", u.opened ? 0 : 2, "userId", u.userId, "bankId", bin[1],
                "bankName", bank(bin[1])[1], "logoUrl", logo(bin[1]), "httpsBandCardUrl", url(BIND_CARD),
                "needItems", obj("expiredDate", credit, "cvv2", credit, "phone", obj("valid", "true"),
                        "telCode", obj("valid", "true"))));
        return json;
    }

    /** Adds a card of a known bin once its rows (see cardBin) and the SMS code sent to mobile are right. */
    private JSONObject bindCard(User u, Map<String, String> p) {
        String number = p.get("cardIdWithNoBlank");
        String[] bin = bin(number);
        if (bin == null) {
            return result("1", UNKNOWN_CARD);
        }
        Card card = card(bin[1], number, u.accountName);
        if (card == null) {
            return result("1", "银行卡信息有误");
        }
        boolean credit = "1".equals(bin[2]);
        if (credit && !expiryOk(p.get("validMonth"), p.get("validYear"))) {
            return result("1", "有效期有误");
        }
        if (credit && (p.get("cvv2") == null || !p.get("cvv2").matches("\\d{3}"))) {
            return result("1", "CVV2有误");
        }
        if (!smsOk(u, p.get("mobile"), p.get("smscode"))) {
            return result("1", SMS_WRONG);
        }
        if (u.cards.stream().anyMatch(c -> c.bankCard.equals(number))) {
            return result("1", "该银行卡已添加");
        }
        if (u.cards.size() >= cardLimit) {
            return result("1", "最多可添加" + cardLimit + "张银行卡");
        }
        card.bandCardType = credit ? 1 : 2;
        save(u, card);
        return result("0", "银行卡已添加");
    }

    /** The card bin the number starts with, or null. */
    private static String[] bin(String number) {
        for (String[] bin : CARD_BINS) {
            if (number != null && number.startsWith(bin[0])) {
                return bin;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- cashier

    /** Paths of the cashier's form services, given out in the pay info and the card bin. */
    private static final String CASHIER_CARD_BIN = "/cashier/cardBin";
    private static final String PAY_CODE = "/cashier/sendVcode";
    private static final String CARD_PAY = "/cashier/pay";
    private static final String CARD_GUARANTEE = "/cashier/guarantee";
    private static final String PAY_INFO_LOST = "支付信息已失效，请刷新后重试";
    /** Cert types of a card holder: {name, value}. */
    private static final String[][] HOLDER_CERT_TYPES = { { "身份证", "0" }, { "护照", "C" } };

    private final Map<String, Order> orders = new HashMap<>();

    /** An order of a business module, paid (or guaranteed, when it has a guarantee price) in the cashier. */
    public static class Order {
        public String orderNo;
        public BigDecimal price;
        public BigDecimal guaranteePrice;
        /**
         * Pay types offered, in order: 1 new card, 3 saved card, 4 balance, 5 Alipay, 8 WeChat, 9 PayPal,
         * 10 coupon (saved cards, balance and coupons when the user has them); to guarantee: 6 new credit
         * card, 7 saved card, 12 Alipay, 13 WeChat.
         */
        public int[] payTypes;
        public String payToken;
        /** The pay channel's wrapper of the order, which the SMS code for paying must name. */
        public String payWrapperId;
        /** The WeChat prepay of its last before-pay; null until then. */
        public String prepayId;
        /** The channel whose web page paid or guaranteed it: alipay or paypal. */
        public String channel;
        public LocalDateTime expires = LocalDateTime.now().plusMinutes(30);
        /** Shown once when the cashier opens; none when empty. */
        public String topTip;
        public boolean paid;
        public boolean guaranteed;
        /** The card number that paid or guaranteed it. */
        public String cardNo;
        /** The parts of a balance, coupon or combined payment: the amount charged by each pay type (4, 10, 1 or 3). */
        public final Map<Integer, BigDecimal> parts = new LinkedHashMap<>();
    }

    private void cashier() {
        services.put("p_pGetPayInfo", this::payInfo);
        services.put("b_orderPrePay", this::prePay);
        services.put("b_orderPostPay", this::postPay);
        services.put(CASHIER_CARD_BIN, this::cashierCardBin);
        services.put(PAY_CODE, p -> {
            Order order = orders.get(p.get("orderNo"));
            if (order == null || !order.payWrapperId.equals(p.get("wrapperId"))) {
                return result("1", PAY_INFO_LOST);
            }
            String sent = sendSms(payer(p), p.get("mobile"));
            return sent == null ? result("1", "手机号码有误") : result("0", sent);
        });
        services.put(CARD_PAY, p -> cardPay(p, false));
        services.put(CARD_GUARANTEE, p -> cardPay(p, true));
        http.createContext(WEB_PAY, this::webPay);
        form(BALANCE_PAY, true, this::balancePay);
        form(COUPON_PAY, false, this::couponPay);
        form(COMBINE_PAY, false, this::combinePay);
    }

    /** Adds an order to pay, or to guarantee when guaranteePrice is given: new card (1 or 6) offered. */
    public synchronized Order order(String orderNo, String price, String guaranteePrice) {
        Order order = new Order();
        order.orderNo = orderNo;
        order.price = new BigDecimal(price);
        order.guaranteePrice = guaranteePrice == null ? null : new BigDecimal(guaranteePrice);
        order.payTypes = new int[] { guaranteePrice == null ? 1 : 6 };
        order.payToken = "PT" + ++serial;
        order.payWrapperId = "PW" + ++serial;
        orders.put(orderNo, order);
        return order;
    }

    /** The buyer: the signed-in user, or the user "" when nobody is signed in. */
    private User payer(Map<String, String> p) {
        return user(empty(p.get("userId")) ? "" : p.get("userId"));
    }

    /** The order to pay, or null when it is unknown, paid or expired. */
    private Order payable(String orderNo) {
        Order order = orders.get(orderNo);
        return order == null || order.paid || order.guaranteed || order.expires.isBefore(LocalDateTime.now())
                ? null : order;
    }

    private JSONObject payInfo(Map<String, String> p) {
        Order order = payable(p.get("orderNo"));
        if (order == null) {
            return status(1, "订单不存在或已支付");
        }
        boolean guarantee = order.guaranteePrice != null;
        User u = empty(p.get("userId")) ? null : user(p.get("userId"));
        List<JSONObject> types = new ArrayList<>();
        for (int type : order.payTypes) {
            if (type == 4 || type == 10) {
                accountPayType(types, type, u);
                continue;
            }
            boolean saved = type == 3 || type == 7;
            JSONObject payType = obj("type", type, "venderId", "TTS", "payType", String.valueOf(type),
                    "payCombineType", "CombineModeA", "menu", saved ? "常用卡" : guarantee ? "信用卡担保" : "银行卡支付");
            if (saved) {
                if (u == null || u.cards.isEmpty()) {
                    continue;
                }
                List<JSONObject> cards = new ArrayList<>();
                for (Card card : u.cards) {
                    String[] bin = binOf(card.bankCard);
                    boolean credit = bin != null && "1".equals(bin[2]);
                    cards.add(obj("bankId", card.bankId, "bankName", card.bankName, "bankCard", card.bankCard,
                            "bankCardTail", card.bankCard.substring(card.bankCard.length() - 4), "pbankId", card.pbankId,
                            "venderId", "TTS", "payType", String.valueOf(type), "credit", String.valueOf(credit),
                            "mobile", u.phone, "appHttpsPayURL", url(guarantee ? CARD_GUARANTEE : CARD_PAY),
                            "payNeedItems", needFields(credit)));
                }
                payType.put("bankCards", cards);
            } else {
                payType.put("payLimitTips", Arrays.asList(obj("text", "单笔限额5万元，单日限额10万元")));
            }
            channelPayType(type, payType);
            types.add(payType);
        }
        JSONObject payThrough = obj("reqHttpFlag", "OFF", "topTip", order.topTip, "orderCountdownAttribute", "1",
                "orderCountdown", Math.max(0, Duration.between(LocalDateTime.now(), order.expires).getSeconds()));
        if (guarantee) {
            payThrough.put("danbaoContent", obj("nocard", "担保金额将在您的信用卡上冻结，订单完成后解冻"));
        }
        payThrough.put("combineMode", obj("combinePayURL", url(COMBINE_PAY)));
        JSONObject payInfo = obj("domain", "localhost", "biz", p.get("biz"), "payToken", order.payToken,
                "payWrapperId", order.payWrapperId, "payAmount", money(guarantee ? order.guaranteePrice : order.price),
                "cardBin", obj("appUrl", url(CASHIER_CARD_BIN)), "sendVcodeInfo", obj("url", url(PAY_CODE)),
                "payThrough", payThrough, "payTypeList", types);
        JSONObject json = status(0, "");
        json.put("data", obj("payInfo", payInfo));
        return json;
    }

    /** The rows a card needs: expiry and CVV2 for a credit card, holder, cert, phone and SMS code for all. */
    private static JSONObject needFields(boolean credit) {
        List<JSONObject> certTypes = new ArrayList<>();
        for (String[] type : HOLDER_CERT_TYPES) {
            certTypes.add(obj("name", type[0], "value", type[1]));
        }
        // A new object for each row: the JSON writer would send a repeated one as a reference.
        String creditOnly = String.valueOf(credit);
        return obj("expiredDate", obj("valid", creditOnly), "cvv2", obj("valid", creditOnly),
                "cardHolderName", obj("valid", "true"), "idType", obj("valid", "true", "values", certTypes),
                "cardHolderId", obj("valid", "true"), "phone", obj("valid", "true"), "telCode", obj("valid", "true"));
    }

    /** The card bin of the card number, or null for a card the cashier does not take. */
    private static String[] binOf(String cardNo) {
        for (String[] bin : CARD_BINS) {
            if (cardNo != null && cardNo.matches("\\d{12,19}") && cardNo.startsWith(bin[0])) {
                return bin;
            }
        }
        return null;
    }

    private static String[] bank(String bankId) {
        return Arrays.stream(BANKS).filter(b -> b[0].equals(bankId)).findFirst().orElse(null);
    }

    private static String logo(String bankId) {
        String[] bank = bank(bankId);
        return bank == null ? null : url("/img/" + bank[2] + ".png");
    }

    /** An expiry month (MM) and year (yy) that is not past. */
    private static boolean expiryOk(String month, String year) {
        try {
            return !YearMonth.of(2000 + Integer.parseInt(year), Integer.parseInt(month)).isBefore(YearMonth.now());
        } catch (RuntimeException e) {
            return false;
        }
    }

    private JSONObject smsCode(User u, Map<String, String> p) {
        String sent = sendSms(u, p.get("mobile"));
        return sent == null ? status(1, "手机号码有误") : status(0, sent);
    }

    private static String bankName(String bankId) {
        return Arrays.stream(BANKS).filter(b -> b[0].equals(bankId)).findFirst().get()[1];
    }

    private JSONObject cashierCardBin(Map<String, String> p) {
        Order order = payable(p.get("orderNo"));
        if (order == null) {
            return result("1", PAY_INFO_LOST);
        }
        String[] bin = binOf(p.get("cardNo"));
        if (bin == null) {
            List<JSONObject> banks = new ArrayList<>();
            for (String[] bank : BANKS) {
                banks.add(obj("bankId", bank[0], "bankName", bank[1]));
            }
            JSONObject json = result("841", "暂不支持该银行卡，可使用以下银行的卡：");
            json.put("flag", false);
            json.put("data", obj("supportBankList", banks));
            return json;
        }
        boolean credit = "1".equals(bin[2]);
        boolean guarantee = order.guaranteePrice != null;
        if (guarantee && !credit) {
            return result("1", "担保仅支持信用卡");
        }
        String name = bankName(bin[1]) + (credit ? "信用卡" : "储蓄卡");
        JSONObject item = obj("payType", "1", "bankId", bin[1], "venderId", "TTS", "name", name,
                "credit", String.valueOf(credit), "cardType", credit ? "CREDIT" : "DEBIT",
                "isAppSupportBind", String.valueOf(!empty(p.get("userId"))), "agreementUrl", url("/cashier/agreement"),
                "appHttpsPayURL", url(guarantee ? CARD_GUARANTEE : CARD_PAY), "bankNeedFields", needFields(credit));
        JSONObject json = result("0", "");
        json.put("data", obj("payType", "1", "cardNo", p.get("cardNo"), "nocardPayItem", item));
        return json;
    }

    /** Pays (or guarantees) the order with a new card: the rows the card needs and the SMS code sent. */
    private JSONObject cardPay(Map<String, String> p, boolean guarantee) {
        Order order = payable(p.get("order"));
        if (order == null || !order.payToken.equals(p.get("payToken"))) {
            return result("1", PAY_INFO_LOST);
        }
        BigDecimal amount = decimal(p.get("amount"));
        BigDecimal due = guarantee ? order.guaranteePrice : order.price;
        if (amount == null || due == null || amount.compareTo(due) != 0) {
            return result("1", "支付金额有误");
        }
        String cardNo = cardNumber(payer(p), p.get("cardNo"));
        String refused = cardRefused(p, cardNo, guarantee);
        if (refused != null) {
            return result("1", refused);
        }
        String[] bin = binOf(cardNo);
        order.cardNo = cardNo;
        savePaidCard(p, cardNo);
        if (guarantee) {
            order.guaranteed = true;
        } else {
            order.paid = true;
        }
        JSONObject json = result(guarantee ? "3" : "0", guarantee ? "担保成功" : "支付成功");
        json.put("price", money(amount));
        json.put("serialNumber", order.orderNo);
        json.put("bankName", bankName(bin[1]));
        return json;
    }

    /** Why the card (a number) can't pay or guarantee: its bin, the rows it needs and the SMS code; null when it can. */
    private String cardRefused(Map<String, String> p, String cardNo, boolean guarantee) {
        String[] bin = binOf(cardNo);
        if (bin == null || guarantee && !"1".equals(bin[2])) {
            return "暂不支持该银行卡";
        }
        if ("1".equals(bin[2]) && !(p.getOrDefault("expiredDate", "").matches("\\d{4}")
                && p.getOrDefault("cvv2", "").matches("\\d{3}"))) {
            return "信用卡有效期或CVV2有误";
        }
        if (empty(p.get("cardHolderName")) || empty(p.get("cardHolderId"))
                || Arrays.stream(HOLDER_CERT_TYPES).noneMatch(t -> t[1].equals(p.get("idType")))) {
            return "持卡人信息有误";
        }
        if (!smsOk(payer(p), p.get("phone"), p.get("telCode"))) {
            return SMS_WRONG;
        }
        return null;
    }

    /** Saves the new card a signed-in payer paid with among the user's cards when bindCard is "Y". */
    private void savePaidCard(Map<String, String> p, String cardNo) {
        if (!"Y".equals(p.get("bindCard")) || empty(p.get("userId"))) {
            return;
        }
        User u = payer(p);
        String[] bin = binOf(cardNo);
        Card card = card(bin[1], cardNo, p.get("cardHolderName"));
        if (card != null && u.cards.stream().noneMatch(c -> c.bankCard.equals(cardNo))) {
            card.bandCardType = "1".equals(bin[2]) ? 1 : 2;
            save(u, card);
        }
    }

    /** The number of the user's saved card with that pbankId; any other text is taken as a card number. */
    private static String cardNumber(User u, String cardNoOrPbankId) {
        return u.cards.stream().filter(c -> c.pbankId != null && c.pbankId.equals(cardNoOrPbankId))
                .map(c -> c.bankCard).findFirst().orElse(cardNoOrPbankId);
    }

    // ---------------------------------------------------------------- cashier: balance, coupon, combined pay

    private static final String BALANCE_PAY = "/cashier/balancePay";
    private static final String COUPON_PAY = "/cashier/couponPay";
    private static final String COMBINE_PAY = "/cashier/combinePay";

    /** A part of a payment: its pay type (4 balance, 10 coupon, 1 new card, 3 saved card) and amount. */
    private static class Part {
        int type;
        BigDecimal amount;
        String couponNo;
    }

    /** Adds the balance (4) or coupon (10) pay type when the user has an opened account or valid coupons. */
    private void accountPayType(List<JSONObject> types, int type, User u) {
        if (u == null) {
            return;
        }
        if (type == 4 && u.opened) {
            types.add(obj("type", 4, "venderId", "TTS", "payType", "4", "payCombineType", "CombineModeB",
                    "menu", "余额支付", "accountPhone", maskPhone(u.phone), "userId", u.userId, "balance", u.balance,
                    "payUrl", url(BALANCE_PAY), "findTradePassword", url(FIND_PREPARE)));
        }
        List<JSONObject> coupons = new ArrayList<>();
        for (Coupon c : u.coupons) {
            if (!c.expired()) {
                coupons.add(obj("couponNo", c.couponNo, "couponName", c.name, "couponAmount", money(c.amount),
                        "availableAmount", money(c.amount), "useStartDate", c.start.toString(),
                        "useEndDate", c.end.toString(), "venderId", "TTS"));
            }
        }
        if (type == 10 && !coupons.isEmpty()) {
            types.add(obj("type", 10, "venderId", "TTS", "payType", "10", "payCombineType", "CombineModeC",
                    "menu", "红包", "accountPhone", maskPhone(u.phone), "httpsPayURL", url(COUPON_PAY),
                    "couponList", coupons));
        }
    }

    /** Pays the whole order with the balance, once the pay password is right. */
    private JSONObject balancePay(User u, Map<String, String> p) {
        Part part = new Part();
        part.type = 4;
        part.amount = decimal(p.get("amount"));
        return payInParts(u, p, p.get("orderNo"), Arrays.asList(part));
    }

    /** Pays the whole order with one coupon (combineInfo) whose amount covers it; the coupon is spent. */
    private JSONObject couponPay(User u, Map<String, String> p) {
        List<Part> parts = parts(p.get("combineInfo"));
        if (parts != null && parts.size() == 1) {
            parts.get(0).amount = decimal(p.get("amount"));
        }
        return payInParts(u, p, p.get("order"), parts);
    }

    /** Pays the order in the parts of combineInfo: balance, a coupon and a new or saved card. */
    private JSONObject combinePay(User u, Map<String, String> p) {
        return payInParts(u, p, p.get("order"), parts(p.get("combineInfo")));
    }

    /** The parts of the combineInfo JSON list; null when it is none. */
    private static List<Part> parts(String combineInfo) {
        try {
            List<Part> parts = new ArrayList<>();
            for (Object item : JSON.parseArray(combineInfo)) {
                JSONObject info = (JSONObject) item;
                Part part = new Part();
                // The payType this server gave the pay type (its number; a coupon pay's entry has no type).
                part.type = integer(info.getString("payType"), 0);
                part.amount = decimal(info.getString("payAmount"));
                part.couponNo = info.getString("couponNo");
                parts.add(part);
            }
            return parts;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Pays the order in parts of different pay types adding up to its price: each part is checked first, then
     * all are charged (the balance lowered, the coupon spent) and recorded on the order.
     */
    private JSONObject payInParts(User u, Map<String, String> p, String orderNo, List<Part> parts) {
        Order order = payable(orderNo);
        if (order == null || !order.payToken.equals(p.get("payToken"))) {
            return result("1", PAY_INFO_LOST);
        }
        BigDecimal amount = decimal(p.get("amount"));
        if (parts == null || parts.isEmpty() || amount == null || amount.compareTo(order.price) != 0
                || parts.stream().anyMatch(part -> part.amount == null || part.amount.signum() <= 0)
                || parts.stream().map(part -> part.amount).reduce(BigDecimal.ZERO, BigDecimal::add).compareTo(amount) != 0
                || parts.stream().map(part -> part.type).distinct().count() != parts.size()) {
            return result("1", "支付金额有误");
        }
        for (Part part : parts) {
            String refused = partRefused(u, p, part);
            if (refused != null) {
                return result("1", refused);
            }
        }
        for (Part part : parts) {
            if (part.type == 4) {
                u.balance = u.balance.subtract(part.amount);
            } else if (part.type == 10) {
                u.coupons.remove(coupon(u, part.couponNo));
            } else {
                order.cardNo = cardNumber(u, part.type == 3 ? p.get("pbankId") : p.get("cardNo"));
                if (part.type == 1) {
                    savePaidCard(p, order.cardNo);
                }
            }
            order.parts.put(part.type, part.amount);
        }
        order.paid = true;
        JSONObject json = result("0", "支付成功");
        json.put("price", money(amount));
        json.put("serialNumber", order.orderNo);
        return json;
    }

    /** Why the user can't pay the part: the balance (pay password), the coupon or the card; null when it can. */
    private String partRefused(User u, Map<String, String> p, Part part) {
        switch (part.type) {
            case 4:
                if (!u.opened) {
                    return "请先开通余额账户";
                }
                if (u.payPassword == null || !u.payPassword.equals(p.get("password"))) {
                    return "交易密码错误";
                }
                return u.balance.compareTo(part.amount) < 0 ? "余额不足" : null;
            case 10:
                Coupon coupon = coupon(u, part.couponNo);
                return coupon == null ? "红包不存在或已使用" : coupon.amount.compareTo(part.amount) < 0 ? "红包金额不足" : null;
            case 1:
                return cardRefused(p, p.get("cardNo"), false);
            case 3:
                return cardRefused(p, cardNumber(u, p.get("pbankId")), false);
            default:
                return "暂不支持该支付方式";
        }
    }

    /** The user's valid coupon of that number, or null. */
    private static Coupon coupon(User u, String couponNo) {
        return u.coupons.stream().filter(c -> !c.expired() && c.couponNo.equals(couponNo)).findFirst().orElse(null);
    }

    /** Before-pay of the example business module: the order's token and wrapper for paying it. */
    private JSONObject prePay(Map<String, String> p) {
        Order order = payable(p.get("orderNo"));
        if (order == null) {
            return status(1, "订单不存在或已支付");
        }
        JSONObject json = status(0, "");
        json.put("data", obj("payToken", order.payToken, "qorderid", order.orderNo, "business", "order",
                "payForm", "app", "payWrapperId", order.payWrapperId));
        channelPrePay(order, p, json.getJSONObject("data"));
        return json;
    }

    /** After-pay of the example business module: the order's state as a pay (0, 1) or guarantee (3, 5) code. */
    private JSONObject postPay(Map<String, String> p) {
        Order order = orders.get(p.get("orderNo"));
        if (order == null) {
            return status(1, "订单不存在");
        }
        boolean guarantee = order.guaranteePrice != null;
        boolean done = guarantee ? order.guaranteed : order.paid;
        JSONObject json = status(guarantee ? done ? 3 : 5 : done ? 0 : 1, done ? "" : "订单尚未支付");
        json.put("data", obj("tprice", money(guarantee ? order.guaranteePrice : order.price), "orderNo", order.orderNo,
                "orderStatus", done ? "PAID" : "UNPAID"));
        return json;
    }

    /** The web pay pages (under WEB_PAY), WeChat's partner and PayPal's service charge and dollar rate. */
    private static final String WEB_PAY = "/cashier/web/";
    private static final String WEB_PAID = WEB_PAY + "paid";
    private static final String WEB_RETURN = WEB_PAY + "return";
    private static final String WX_PARTNER = "1900000109";
    private static final String PAYPAL_CHARGE = "0.03";
    private static final String DOLLAR_RATE = "6.5";

    /** A third-party channel's pay type: Alipay (5, 12), WeChat (8, 13) or PayPal (9) with its charge. */
    private static void channelPayType(int type, JSONObject payType) {
        if (type == 5 || type == 12) {
            payType.put("menu", "支付宝");
            payType.put("extra", "alipay_sdk=app");
        } else if (type == 8 || type == 13) {
            payType.put("menu", "微信支付");
        } else if (type == 9) {
            payType.put("menu", "PayPal");
            payType.put("amountcaclInfo", obj("serviceCharge", PAYPAL_CHARGE, "foreignRate", DOLLAR_RATE));
            payType.put("supportNotice", "支持Visa、MasterCard等外币信用卡");
            payType.put("serviceChargeNotice", "PayPal收取订单金额3%的服务费");
        } else {
            return;
        }
        payType.remove("payLimitTips");
    }

    /**
     * The before-pay's answer when the amount the cashier shows is no longer the order's price (the new
     * price to confirm), else what the channel pays with: Alipay's order info for its app ("pluginapp")
     * or its web page, a WeChat prepay, or PayPal's web page.
     */
    private void channelPrePay(Order order, Map<String, String> p, JSONObject data) {
        BigDecimal amount = decimal(p.get("amount"));
        if (amount != null && amount.compareTo(order.price) != 0) {
            data.put("oldRawPrice", money(amount));
            data.put("newRawPrice", money(order.price));
            data.put("oldprice", "CNY " + money(amount));
            data.put("newprice", "CNY " + money(order.price));
            data.put("changePriceTitle", "价格变动");
            data.put("changePriceContent", "订单价格已由¥" + money(amount) + "变为¥" + money(order.price) + "，是否按新价格支付？");
            return;
        }
        String type = p.get("payType");
        BigDecimal due = order.guaranteePrice != null ? order.guaranteePrice : order.price;
        if (("5".equals(type) || "12".equals(type)) && "pluginapp".equals(p.get("pluginPayType"))) {
            String info = "out_trade_no=\"" + order.orderNo + "\"&subject=\"订单" + order.orderNo + "\"&total_fee=\""
                    + money(due) + "\"&extra=\"" + p.get("extra") + "\"";
            data.put("payInfo", obj("payURL", info + "&sign=\"" + Goblin.es(info) + "\"", "pluginPayType", "pluginapp"));
        } else if ("5".equals(type) || "12".equals(type)) {
            data.put("payInfo", obj("payURL", webPage(order, "alipay"), "pluginPayType", "pluginwap"));
            data.put("succMatchURL", url(WEB_RETURN));
        } else if ("8".equals(type) || "13".equals(type)) {
            order.prepayId = "wx" + ++serial;
            String nonce = UUID.randomUUID().toString().replace("-", "");
            String time = String.valueOf(System.currentTimeMillis() / 1000);
            data.put("weixinPayInfo", obj("appId", GlobalEnv.getInstance().getWXAppId(), "partnerId", WX_PARTNER,
                    "prepayId", order.prepayId, "nonceStr", nonce, "timeStamp", time, "packageValue", "Sign=WXPay",
                    "sign", Goblin.es(WX_PARTNER + order.prepayId + nonce + time)));
        } else if ("9".equals(type)) {
            data.put("payInfo", obj("payURL", webPage(order, "paypal"), "pluginPayType", "pluginwap"));
            data.put("returnMatchURLs", Arrays.asList(url(WEB_RETURN)));
        }
    }

    private static String webPage(Order order, String channel) {
        return url(WEB_PAY + "pay?order=" + order.orderNo + "&token=" + order.payToken + "&channel=" + channel);
    }

    /**
     * The web pay pages: the channel's page shows the amount (PayPal's with its charge) and a link to
     * confirm, which pays (or guarantees) the order and sends the browser to the return page.
     */
    private void webPay(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> q = parseForm(query == null ? "" : query);
        String path = exchange.getRequestURI().getPath();
        String text;
        synchronized (this) {
            Order order = payable(q.get("order"));
            boolean paypal = "paypal".equals(q.get("channel"));
            if (path.equals(WEB_RETURN)) {
                text = "<p>支付完成，请返回</p>";
            } else if (order == null || !order.payToken.equals(q.get("token"))) {
                text = "<p>" + PAY_INFO_LOST + "</p>";
            } else if (path.equals(WEB_PAID)) {
                order.channel = paypal ? "paypal" : "alipay";
                if (order.guaranteePrice != null) {
                    order.guaranteed = true;
                } else {
                    order.paid = true;
                }
                exchange.getResponseHeaders().set("Location", url(WEB_RETURN + "?order=" + order.orderNo));
                exchange.sendResponseHeaders(302, -1);
                exchange.close();
                return;
            } else {
                BigDecimal due = order.guaranteePrice != null ? order.guaranteePrice : order.price;
                String amount = paypal ? "$" + money(due.multiply(BigDecimal.ONE.add(new BigDecimal(PAYPAL_CHARGE)))
                        .divide(new BigDecimal(DOLLAR_RATE), 2, RoundingMode.CEILING)) : "¥" + money(due);
                text = "<h3>" + (paypal ? "PayPal" : "支付宝") + "</h3><p>订单" + order.orderNo + " 应付" + amount
                        + "</p><a href=\"" + url(WEB_PAID + "?" + query) + "\">确认支付</a>";
            }
        }
        byte[] out = ("<html><head><meta charset=\"utf-8\"></head><body>" + text + "</body></html>").getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    /** Sends a fresh 6-digit code to the phone; the message to show, or null if it is no mobile number. */
    private String sendSms(User u, String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            return null;
        }
        u.lastSmsCode = String.format("%06d", random.nextInt(1000000));
        u.smsCodes.put(phone, u.lastSmsCode);
        System.out.println("PayServer: SMS code " + u.lastSmsCode + " to " + phone + " for user " + u.userId);
        return "验证码已发送至" + maskPhone(phone);
    }

    private static boolean smsOk(User u, String phone, String code) {
        return code != null && code.equals(u.smsCodes.get(phone));
    }

    private static String url(String path) {
        return GlobalEnv.getInstance().getPayUrl() + path;
    }

    private static String maskPhone(String phone) {
        return phone == null || phone.length() < 11 ? phone : phone.substring(0, 3) + "****" + phone.substring(7);
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static BigDecimal decimal(String text) {
        try {
            return new BigDecimal(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static int integer(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static boolean empty(String text) {
        return text == null || text.isEmpty();
    }

    /** A JSON object of the key, value pairs, in order. */
    private static JSONObject obj(Object... pairs) {
        JSONObject json = new JSONObject(true);
        for (int i = 0; i < pairs.length; i += 2) {
            json.put((String) pairs[i], pairs[i + 1]);
        }
        return json;
    }
}
