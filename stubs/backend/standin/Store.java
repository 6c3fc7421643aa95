package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The in-memory store and the endpoints of the stand-in backend (see StandInBackend), which stands
 * in for the app's backend that cannot be had here. Seeded from stubs/backend/data.json, read
 * relative to the working directory (the project root). Answers use the JSON keys of the app's
 * Gson models; errors are {"message": ...} with the texts the app knows.
 */
final class Store {

    static final String DATA_FILE = "stubs/backend/data.json";
    static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy", Locale.ENGLISH);
    static final List<String> MODULES = Arrays.asList("Receive Payment", "Sales Report", "Send Rewards",
            "Refund History", "Settlement Report", "Customers", "Events", "Scan", "Agent Top-up",
            "Agent Transactions", "Agent Reports");

    static final class Reply {
        final int status;
        final JsonObject body;

        Reply(int status, JsonObject body) {
            this.status = status;
            this.body = body;
        }
    }

    /** Thrown by a handler to answer a non-2xx {"message": ...}. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final SecureRandom random = new SecureRandom();
    JsonObject db;
    /** auth_token -> {account id, authentication}. */
    final Map<String, String[]> sessions = new HashMap<>();
    /** email -> last one-time code. */
    final Map<String, String> codes = new HashMap<>();
    private int seq;
    /** The auth_token of the request being answered. */
    private String currentToken;

    Store() {
        load();
    }

    void load() {
        try {
            db = JsonParser.parseString(Files.readString(Paths.get(DATA_FILE))).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException("stand-in seed " + DATA_FILE + " (run from the project root)", e);
        }
        db.add("qrs", new JsonArray());
        sessions.clear();
        codes.clear();
        seq = 10000;
    }

    Reply dispatch(String method, String rawPath, Map<String, String> query, Map<String, String> headers, Map<String, String> form) {
        String path = rawPath.replaceAll("^/+", "").replaceAll("/+$", "");
        try {
            JsonObject me = null;
            if (path.contains("/auth/")) {
                me = authenticate(headers);
            }
            JsonObject body = route(call(method, path), query, form, me);
            if (body == null) {
                throw new Fail(404, "Not found");
            }
            return new Reply(200, body);
        } catch (Fail f) {
            return new Reply(f.status, obj("message", f.getMessage()));
        } catch (RuntimeException e) {
            System.out.println("standin: " + call(method, path) + " failed: " + e);
            return new Reply(400, obj("message", "Request failed"));
        }
    }

    private static String call(String method, String path) {
        return method.toUpperCase(Locale.ROOT) + " " + path;
    }

    private JsonObject authenticate(Map<String, String> headers) {
        currentToken = headers.getOrDefault("auth_token", "");
        String[] session = sessions.get(currentToken);
        if (session == null) {
            throw new Fail(401, "Unauthorized access");
        }
        boolean bearer = ("Bearer " + session[1]).equals(headers.get("authorization"));
        boolean consumer = session[0].equals(headers.get("x-consumer-custom-id"));
        if (!bearer && !consumer) {
            throw new Fail(401, "Unauthorized access");
        }
        JsonObject me = find("accounts", "id", session[0]);
        if ("blocked".equals(s(me, "status"))) {
            throw new Fail(403, "You are not authorized to access this Page");
        }
        return me;
    }

    private JsonObject route(String call, Map<String, String> q, Map<String, String> f, JsonObject me) {
        switch (call) {
            case "POST usr/v1/merchant/login": return login(f);
            case "POST usr/v1/merchant/forgetpassword": return forgotPasscode(f);
            case "GET usr/v1/country/list":
                return obj("message", "Country list", "data", obj("total_count", String.valueOf(list("countries").size()), "countryList", list("countries")));
            case "POST usr/auth/v1/merchant/verify-pass-code":
                if (s(me, "pass_code").isEmpty() || !s(me, "pass_code").equals(f.get("pass_code"))) {
                    throw new Fail(400, "Invalid pass code");
                }
                return obj("message", "Pass code verified");
            case "POST usr/auth/v1/merchant/add-pass-code": return addPasscode(me, f);
            case "POST usr/auth/v1/logout":
                sessions.remove(currentToken);
                return obj("message", "Logout success");
            case "POST usr/auth/v1/change-password":
                if (!s(me, "password").equals(f.get("old_password")) || f.getOrDefault("new_password", "").isEmpty()) {
                    throw new Fail(400, "Invalid old password");
                }
                me.addProperty("password", f.get("new_password"));
                return obj("message", "Password changed successfully");
            case "GET usr/auth/v1/merchant/user": return profile(me);
            case "POST usr/auth/v1/merchant/send-coins": return sendCoins(me, f);
            case "GET usr/auth/v1/coin-transactions": return coinList(me);
            case "GET usr/auth/v1/merchant/invoices": return invoices(me);
            case "POST usr/auth/v1/request-as-agent":
                if (s(me, "agent_option").equalsIgnoreCase("YES")) {
                    throw new Fail(400, "Request failed");
                }
                me.add("agent_request", obj("status", "Pending"));
                return obj("message", "Request sent successfully, Admin will soon accept your request");
            case "POST usr/auth/v1/merchant-refund": return refund(me, f);
            case "POST usr/auth/v1/read-topup-qr": return readWithdrawal(me, f);
            case "POST event/auth/v1/merchant/qr-data": return generateQr(me, f);
            case "GET event/auth/v1/events": return events(me);
            case "GET event/auth/v1/offers": return offers(me);
            case "POST event/auth/v1/merchant/verify-ticket": return verifyTicket(me, f);
            case "GET trans/auth/v1/merchant/sales-report": return salesReport(me, q);
            case "GET trans/auth/v1/merchant/settlement-report": return settlements(me);
            case "GET trans/auth/v1/merchant/customer-list": return customers(me);
            case "GET trans/auth/v1/refund-list": return refundList(me);
            case "POST trans/auth/v1/seller/top-up": return topUp(me, f);
            case "GET trans/auth/v1/seller/transaction-list": return agentTransactions(me, q);
            case "GET trans/auth/v1/seller/sales-report": return agentReport(me, q);
            case "POST trans/auth/v1/seller/agent-withdraw": return payWithdrawal(me, f);
            default: break;
        }
        // GET paths that end in an id
        String[] byId = {"trans/auth/v1/merchant/transaction-detail/", "usr/auth/v1/merchant/coin-transactions/",
                "event/auth/v1/event-booking-list/", "event/auth/v1/booking-ticket-details/",
                "trans/auth/v1/merchant/settle-detail/", "trans/auth/v1/refund-details/"};
        for (int i = 0; i < byId.length; i++) {
            if (call.startsWith("GET " + byId[i])) {
                String id = call.substring(4 + byId[i].length());
                switch (i) {
                    case 0: return transactionDetail(me, id);
                    case 1: return coinDetail(me, id);
                    case 2: return bookingList(me, id);
                    case 3: return obj("message", "Booking details", "data", bookingData(myBooking(me, id, "No history(s) found!")));
                    case 4: return settlementDetail(me, id);
                    default: return refundDetail(me, id);
                }
            }
        }
        return null;
    }

    // ---- accounts, passcodes ----

    private JsonObject login(Map<String, String> f) {
        JsonObject a = find("accounts", "email", f.getOrDefault("email", "").trim());
        if (a == null || !s(a, "password").equals(f.get("password"))) {
            throw new Fail(401, "Unauthorized access");
        }
        if ("blocked".equals(s(a, "status"))) {
            throw new Fail(403, "You are not authorized to access this Page");
        }
        String token = token();
        String authentication = token();
        sessions.put(token, new String[]{s(a, "id"), authentication});
        return obj("message", "Login success", "data", obj("user_type", s(a, "user_type"), "customer_id", s(a, "id"),
                "authentication", authentication, "platform", "android", "auth_token", token, "pass_code", s(a, "pass_code")));
    }

    private JsonObject forgotPasscode(Map<String, String> f) {
        String email = f.getOrDefault("email", "").trim();
        if (find("accounts", "email", email) == null) {
            throw new Fail(401, "Unauthorized access");
        }
        String code = String.format(Locale.ENGLISH, "%04d", random.nextInt(10000));
        codes.put(email, code);
        System.out.println("standin: one-time code for " + email + ": " + code);
        return obj("message", "One-time code sent");
    }

    private JsonObject addPasscode(JsonObject me, Map<String, String> f) {
        String pin = f.getOrDefault("pass_code", "");
        String current = s(me, "pass_code");
        String email = s(me, "email");
        boolean allowed = current.isEmpty()
                || current.equals(f.get("old_pass_code"))
                || (codes.get(email) != null && codes.get(email).equals(f.get("otp")));
        if (!pin.matches("\\d{4}") || !allowed) {
            throw new Fail(400, "Invalid pass code");
        }
        if (f.containsKey("otp")) {
            codes.remove(email);
        }
        me.addProperty("pass_code", pin);
        return obj("message", "Pass code saved");
    }

    private JsonObject profile(JsonObject me) {
        JsonObject user = me.deepCopy();
        for (String hidden : new String[]{"password", "pass_code", "modules", "user_type"}) {
            user.remove(hidden);
        }
        double today = 0;
        for (JsonObject t : each("transactions")) {
            if (s(t, "receiver_id").equals(s(me, "id")) && isSale(t)
                    && LocalDateTime.parse(s(t, "created"), TS).toLocalDate().equals(LocalDate.now())) {
                today += d(t, "receive_amount");
            }
        }
        user.addProperty("today_sales", money(today));
        user.add("country", country(me));
        JsonObject parent = find("accounts", "id", s(me, "parent_id"));
        user.add("parent", parent == null ? JsonNull.INSTANCE : partyView(parent));
        JsonArray names = new JsonArray();
        JsonArray ids = new JsonArray();
        JsonArray urls = new JsonArray();
        for (JsonElement m : me.getAsJsonArray("modules")) {
            names.add(m.getAsString());
            ids.add(String.valueOf(MODULES.indexOf(m.getAsString()) + 1));
            urls.add(m.getAsString().toLowerCase(Locale.ROOT).replace(' ', '-'));
        }
        return obj("message", "User details available", "data", obj("user", user,
                "qr", s(me, "user_no") + "<@>profile", "logoUrl", "",
                "module_names", names, "module_ids", ids, "page_urls", urls));
    }

    // ---- payments, QR, refunds ----

    private JsonObject generateQr(JsonObject me, Map<String, String> f) {
        double amount = positive(f.get("amount"), "Request failed");
        double offerPct = 0;
        String offerName = "";
        if (!f.getOrDefault("offer", "").isEmpty()) {
            JsonObject offer = find("offers", "id", f.get("offer"));
            if (offer == null || !owns(me, s(offer, "merchant_id")) || !"1".equals(s(offer, "status"))) {
                throw new Fail(400, "Offer Failed");
            }
            offerPct = d(offer, "percentage");
            offerName = s(offer, "offer_name");
        }
        double voucherPct = 0;
        String code = f.getOrDefault("voucher", "").trim();
        if (!code.isEmpty()) {
            JsonObject v = find("vouchers", "code", code);
            if (v == null || !owns(me, s(v, "merchant_id")) || v.get("used").getAsBoolean()) {
                throw new Fail(400, "Voucher is invalid or already applied");
            }
            voucherPct = d(v, "percentage");
        }
        double offerAmount = amount * offerPct / 100;
        double voucherAmount = (amount - offerAmount) * voucherPct / 100;
        double grand = amount - offerAmount - voucherAmount;
        String payload = "QRP" + next() + Integer.toHexString(random.nextInt(0x10000));
        list("qrs").add(obj("qr_data", payload, "merchant_id", s(me, "id"), "amount", money(amount),
                "description", f.getOrDefault("description", ""), "offer_name", offerName, "offer_percentage", plain(offerPct),
                "offer_amount", money(offerAmount), "voucher", code, "voucher_percentage", plain(voucherPct),
                "voucher_amount", money(voucherAmount), "grand_total", money(grand)));
        return obj("message", "Qr data is", "data", obj("qr_data", payload, "voucher_percentage", plain(voucherPct),
                "voucher_amount", money(voucherAmount), "percentage", plain(offerPct), "amount", money(amount),
                "grandTotal", money(grand), "offerAmount", money(offerAmount), "description", f.getOrDefault("description", "")));
    }

    String payQr(String qrData, String customerPhone) {
        String payload = qrData.split("<@>")[0];
        JsonObject qr = find("qrs", "qr_data", payload);
        JsonObject customer = customerByPhone(customerPhone);
        if (qr == null || customer == null) {
            throw new IllegalArgumentException("unknown QR " + qrData + " or customer " + customerPhone);
        }
        JsonObject merchant = find("accounts", "id", s(qr, "merchant_id"));
        double paid = d(qr, "grand_total");
        JsonObject voucher = find("vouchers", "code", s(qr, "voucher"));
        if (voucher != null) {
            voucher.addProperty("used", true);
        }
        JsonObject t = transaction("QR", customer, merchant, d(qr, "amount"), paid, paid, s(qr, "description"));
        for (String k : new String[]{"offer_name", "offer_percentage", "offer_amount", "voucher_percentage", "voucher_amount"}) {
            t.add(k, qr.get(k));
        }
        if (voucher != null) {
            t.addProperty("voucher_title", s(voucher, "title"));
        }
        return s(t, "id");
    }

    private JsonObject refund(JsonObject me, Map<String, String> f) {
        JsonObject t = myTransaction(me, f.getOrDefault("transaction_id", ""));
        double left = d(t, "receive_amount") - refunded(t);
        if (!s(t, "receiver_id").equals(s(me, "id")) || !isSale(t) || left <= 0) {
            throw new Fail(400, "Request failed");
        }
        String full = f.getOrDefault("refund_option", "Partial");
        double amount = "Full".equalsIgnoreCase(full) && f.getOrDefault("refund_amount", "").isEmpty()
                ? left : positive(f.get("refund_amount"), "Request failed");
        if (amount > left + 0.001) {
            throw new Fail(400, "Refund amount is more than the paid amount");
        }
        JsonObject customer = party(s(t, "sender_id"));
        me.addProperty("account_balance", money(d(me, "account_balance") - amount));
        customer.addProperty("account_balance", money(d(customer, "account_balance") + amount));
        list("refunds").add(obj("id", next(), "transaction_id", s(t, "id"), "refund_type", full, "refund_amount", money(amount),
                "refund_description", f.getOrDefault("refund_description", ""), "refund_status", "completed", "created", now()));
        return obj("message", "Amount refunded successfully");
    }

    private JsonObject salesReport(JsonObject me, Map<String, String> q) {
        LocalDate[] range = qRange(q);
        JsonArray rows = new JsonArray();
        for (JsonObject t : newestFirst(each("transactions"))) {
            if (involves(me, t) && inRange(t, range)) {
                JsonObject row = txView(t);
                List<JsonObject> refunds = refundsOf(t);
                row.add("refund_transaction", refunds.isEmpty() ? JsonNull.INSTANCE : refundView(refunds.get(refunds.size() - 1), t));
                rows.add(row);
            }
        }
        if (rows.size() == 0) {
            throw new Fail(404, "No transactions found!");
        }
        return obj("message", "Transaction list are", "data", obj("transactions", rows));
    }

    private JsonObject transactionDetail(JsonObject me, String id) {
        return obj("message", "Transaction details", "data", txView(myTransaction(me, id)));
    }

    private JsonObject customers(JsonObject me) {
        Map<String, JsonObject> byCustomer = new LinkedHashMap<>();
        for (JsonObject t : newestFirst(each("transactions"))) {
            JsonObject c = find("customers", "id", s(t, "sender_id"));
            if (!s(t, "receiver_id").equals(s(me, "id")) || !isSale(t) || c == null) {
                continue;
            }
            JsonObject row = byCustomer.get(s(c, "id"));
            if (row == null) {
                row = obj("id", s(c, "id"), "receiver_id", s(me, "id"), "sender_id", s(c, "id"), "transaction_no", s(t, "transaction_no"),
                        "sender_name", s(c, "name"), "sender_phonenumber", s(c, "phone_number"), "sender_email", s(c, "email"),
                        "created", s(t, "created"), "transactionCount", "0", "transactionAmount", "0.00");
                byCustomer.put(s(c, "id"), row);
            }
            row.addProperty("transactionCount", String.valueOf(Integer.parseInt(s(row, "transactionCount")) + 1));
            row.addProperty("transactionAmount", money(d(row, "transactionAmount") + d(t, "receive_amount")));
        }
        if (byCustomer.isEmpty()) {
            throw new Fail(404, "No history(s) found!");
        }
        JsonArray rows = new JsonArray();
        byCustomer.values().forEach(rows::add);
        return obj("message", "Customer list", "data", obj("total_count", String.valueOf(rows.size()), "customers", rows));
    }

    private JsonObject refundList(JsonObject me) {
        JsonArray rows = new JsonArray();
        List<JsonObject> refunds = each("refunds");
        for (int i = refunds.size() - 1; i >= 0; i--) {
            JsonObject t = find("transactions", "id", s(refunds.get(i), "transaction_id"));
            if (s(t, "receiver_id").equals(s(me, "id"))) {
                rows.add(refundRow(refunds.get(i), t));
            }
        }
        if (rows.size() == 0) {
            throw new Fail(404, "No history(s) found!");
        }
        return obj("success", 1, "message", "Refund list", "data", rows);
    }

    private JsonObject refundDetail(JsonObject me, String id) {
        JsonObject r = find("refunds", "id", id);
        JsonObject t = r == null ? null : find("transactions", "id", s(r, "transaction_id"));
        if (t == null || !involves(me, t)) {
            throw new Fail(404, "No history(s) found!");
        }
        return obj("success", 1, "message", "Refund details", "data", refundRow(r, t));
    }

    private JsonObject settlements(JsonObject me) {
        JsonArray rows = new JsonArray();
        for (JsonObject st : each("settlements")) {
            if (s(st, "user_id").equals(s(me, "id"))) {
                double total = 0;
                for (JsonObject t : settled(st)) {
                    total += d(t, "receive_amount");
                }
                rows.add(obj("settle_no", s(st, "settle_no"), "status", s(st, "status"), "total_amount", money(total),
                        "from_date", s(st, "from_date"), "currency_code", s(country(me), "currency_code"),
                        "total_sale", String.valueOf(settled(st).size())));
            }
        }
        // SettlementActivity shows the message of a successful answer without data on its own
        // screen, while a failure is only a toast.
        if (rows.size() == 0) {
            return obj("message", "No transactions found!", "data", null);
        }
        return obj("message", "Settlement list", "data", obj("transactions", rows));
    }

    private JsonObject settlementDetail(JsonObject me, String settleNo) {
        JsonObject st = find("settlements", "settle_no", settleNo);
        if (st == null || !s(st, "user_id").equals(s(me, "id"))) {
            throw new Fail(404, "No transactions found!");
        }
        JsonArray rows = new JsonArray();
        JsonArray refundRows = new JsonArray();
        double total = 0;
        double refundTotal = 0;
        for (JsonObject t : settled(st)) {
            JsonObject v = txView(t);
            JsonObject row = new JsonObject();
            for (String k : new String[]{"payment_type", "send_currency", "receive_currency", "merchant_feetype", "merchant_fee",
                    "receiver_currency_difference", "merchant_service_fee", "tip_amount", "receive_amount", "sender_name",
                    "receiver_name", "transaction_no", "scan_type", "created"}) {
                row.add(k, v.get(k));
            }
            rows.add(row);
            total += d(t, "receive_amount");
            for (JsonObject r : refundsOf(t)) {
                refundRows.add(obj("transaction_no", s(t, "transaction_no"), "paid_amount", s(t, "receive_amount"),
                        "refund_type", s(r, "refund_type"), "refund_amount", s(r, "refund_amount")));
                refundTotal += d(r, "refund_amount");
            }
        }
        JsonObject answer = obj("message", "Settlement details", "data", rows, "refund_transaction", refundRows,
                "settlementList", obj("total_amount", Math.round(total * 100) / 100.0, "total_refund_amount", money(refundTotal)));
        return answer;
    }

    private JsonObject invoices(JsonObject me) {
        JsonArray rows = new JsonArray();
        for (JsonObject inv : each("invoices")) {
            if (s(inv, "user_id").equals(s(me, "id"))) {
                JsonObject row = inv.deepCopy();
                row.addProperty("currency_code", s(country(me), "currency_code"));
                row.add("user", obj("id", s(me, "id"), "name", s(me, "name"), "business_name", s(me, "business_name"),
                        "email", s(me, "email"), "phone_number", s(me, "phone_number"), "role_id", s(me, "role_id"), "address", s(me, "address")));
                rows.add(row);
            }
        }
        if (rows.size() == 0) {
            throw new Fail(404, "No history(s) found!");
        }
        return obj("success", "1", "message", "Invoice list", "data", rows);
    }

    private JsonObject offers(JsonObject me) {
        JsonArray rows = new JsonArray();
        for (JsonObject o : each("offers")) {
            if (owns(me, s(o, "merchant_id"))) {
                rows.add(obj("id", s(o, "id"), "offer_name", s(o, "offer_name"), "percentage", s(o, "percentage"), "status", s(o, "status")));
            }
        }
        if (rows.size() == 0) {
            throw new Fail(404, "No history(s) found!");
        }
        return obj("success", 1, "message", "Offer list are", "data", rows);
    }

    // ---- reward coins ----

    private JsonObject sendCoins(JsonObject me, Map<String, String> f) {
        JsonObject customer = customerByPhone(f.get("phone_number"));
        if (customer == null) {
            throw new Fail(404, "Receiver does not exist");
        }
        long coins;
        try {
            coins = Long.parseLong(f.getOrDefault("coins", "").trim());
        } catch (NumberFormatException e) {
            throw new Fail(400, "Request failed");
        }
        long balance = (long) d(me, "popcoin_balance");
        if (coins <= 0 || coins > balance) {
            throw new Fail(400, "Request failed");
        }
        me.addProperty("popcoin_balance", String.valueOf(balance - coins));
        customer.addProperty("popcoin_balance", String.valueOf((long) d(customer, "popcoin_balance") + coins));
        String id = next();
        list("coin_transfers").add(obj("id", id, "transaction_no", "CT" + id, "sender_id", s(me, "id"), "receiver_id", s(customer, "id"),
                "pop_coin", String.valueOf(coins), "description", f.getOrDefault("description", ""), "created", now()));
        return obj("message", "Rewards sent successfully", "success", 1, "transactionId", id);
    }

    private JsonObject coinList(JsonObject me) {
        JsonArray rows = new JsonArray();
        for (JsonObject c : newestFirst(each("coin_transfers"))) {
            if (s(c, "sender_id").equals(s(me, "id")) || s(c, "receiver_id").equals(s(me, "id"))) {
                rows.add(coinView(c));
            }
        }
        if (rows.size() == 0) {
            throw new Fail(404, "No history(s) found!");
        }
        return obj("success", 1, "message", "Coin transaction list", "data", rows);
    }

    private JsonObject coinDetail(JsonObject me, String id) {
        JsonObject c = find("coin_transfers", "id", id);
        if (c == null) {
            c = find("coin_transfers", "transaction_no", id);
        }
        if (c == null || !s(c, "sender_id").equals(s(me, "id"))) {
            throw new Fail(404, "No history(s) found!");
        }
        return obj("success", "1", "message", "Coin transaction details", "data", coinView(c));
    }

    private JsonObject coinView(JsonObject c) {
        JsonObject sender = party(s(c, "sender_id"));
        JsonObject receiver = party(s(c, "receiver_id"));
        String coins = s(c, "pop_coin");
        return obj("id", s(c, "id"), "transaction_no", s(c, "transaction_no"), "transaction_type", "coins", "transfer_type", "coins",
                "pop_coin", coins, "send_amount", coins, "receive_amount", coins, "sender_amount", coins,
                "send_currency", s(country(sender), "currency_code"), "sender_currency", s(country(sender), "currency_code"),
                "receive_currency", s(country(receiver), "currency_code"), "description", s(c, "description"), "status", "Success",
                "created", s(c, "created"), "sender_id", s(c, "sender_id"), "receiver_id", s(c, "receiver_id"),
                // A party whose account is gone comes as null
                "sender", sender == null ? null : partyView(sender), "receiver", receiver == null ? null : partyView(receiver));
    }

    // ---- events and tickets ----

    private JsonObject events(JsonObject me) {
        JsonArray rows = new JsonArray();
        for (JsonObject e : each("events")) {
            if (s(e, "user_id").equals(s(me, "id"))) {
                rows.add(e.deepCopy());
            }
        }
        if (rows.size() == 0) {
            throw new Fail(404, "No history(s) found!");
        }
        return obj("message", "Event list are", "data", obj("total_count", String.valueOf(rows.size()), "image_url", "", "event", rows));
    }

    private JsonObject bookingList(JsonObject me, String eventId) {
        JsonObject ev = find("events", "id", eventId);
        JsonArray rows = new JsonArray();
        for (JsonObject b : each("bookings")) {
            if (ev != null && s(ev, "user_id").equals(s(me, "id")) && s(b, "event_id").equals(eventId)) {
                JsonObject details = bookingData(b).getAsJsonObject("booking_details");
                rows.add(obj("id", s(b, "id"), "booking_no", s(b, "booking_no"), "merchant_id", s(ev, "user_id"),
                        "user_id", s(b, "customer_id"), "sub_total", s(b, "sub_total"), "service_tax", s(b, "service_tax"),
                        "service_tax_amount", s(b, "service_tax_amount"), "grand_total", s(b, "grand_total"),
                        "verified", s(details, "verified"), "transaction_id", s(b, "transaction_id"), "created", s(b, "created"),
                        "event_name", s(ev, "event_name"), "event_image", s(ev, "event_image"), "booking_date", s(ev, "start_date"),
                        "event_time", s(ev, "start_date"), "event_place", s(ev, "event_place"), "event_address", s(ev, "event_address"),
                        "currency_code", s(country(me), "currency_code"), "customer_name", s(party(s(b, "customer_id")), "name")));
            }
        }
        if (rows.size() == 0) {
            throw new Fail(404, "No history(s) found!");
        }
        return obj("message", "Event booking list are", "data", obj("histories", rows));
    }

    private JsonObject verifyTicket(JsonObject me, Map<String, String> f) {
        JsonObject b = myBooking(me, f.getOrDefault("booking_no", "").trim(), "Invalid ticket to verify");
        JsonObject ev = find("events", "id", s(b, "event_id"));
        if (LocalDateTime.parse(s(ev, "end_date"), TS).isBefore(LocalDateTime.now())) {
            throw new Fail(400, "Your event is completed");
        }
        int scanned = Integer.parseInt(s(b, "scanned_count"));
        if (scanned >= tickets(b)) {
            throw new Fail(400, "Ticket already verified");
        }
        b.addProperty("scanned_count", String.valueOf(scanned + 1));
        return obj("message", "Ticket verified successfully", "data", bookingData(b));
    }

    /** A booking of one of the merchant's events, by id or booking number. */
    private JsonObject myBooking(JsonObject me, String key, String notFound) {
        JsonObject b = find("bookings", "id", key);
        if (b == null) {
            b = find("bookings", "booking_no", key);
        }
        JsonObject ev = b == null ? null : find("events", "id", s(b, "event_id"));
        if (ev == null || !s(ev, "user_id").equals(s(me, "id"))) {
            throw new Fail(404, notFound);
        }
        return b;
    }

    private int tickets(JsonObject b) {
        int total = 0;
        for (JsonElement cart : b.getAsJsonArray("booking_carts")) {
            total += Integer.parseInt(s(cart.getAsJsonObject(), "ticket_quantity"));
        }
        return total;
    }

    private JsonObject bookingData(JsonObject b) {
        JsonObject ev = find("events", "id", s(b, "event_id"));
        JsonObject customer = party(s(b, "customer_id"));
        int scanned = Integer.parseInt(s(b, "scanned_count"));
        int total = tickets(b);
        JsonObject details = obj("id", s(b, "id"), "scanned_count", String.valueOf(scanned), "event_image", s(ev, "event_image"),
                "booking_date", s(ev, "start_date"), "event_time", s(ev, "start_date"),
                "user", obj("name", s(customer, "name"), "phone_number", s(customer, "phone_number"), "email", s(customer, "email")),
                "event_name", s(ev, "event_name"), "event_place", s(ev, "event_place"), "event_address", s(ev, "event_address"),
                "sub_total", s(b, "sub_total"), "total_coin", s(b, "total_coin"), "service_tax_amount", s(b, "service_tax_amount"),
                "grand_total", s(b, "grand_total"), "booking_no", s(b, "booking_no"), "verified", scanned >= total ? "1" : "0",
                "booking_carts", b.get("booking_carts").deepCopy());
        return obj("remainingCount", String.valueOf(Math.max(0, total - scanned)), "booking_details", details,
                "event_transaction_details", obj("additional_fee_name", s(b, "additional_fee_name"),
                        "additional_fees", s(b, "additional_fees"), "additional_per_feename", s(b, "additional_per_feename"),
                        "receiver_currency_difference", "1"));
    }

    // ---- agent: top-up, withdrawals, history ----

    private JsonObject topUp(JsonObject me, Map<String, String> f) {
        JsonObject customer = customerByPhone(f.get("phone_number"));
        double amount;
        try {
            amount = Double.parseDouble(f.getOrDefault("amount", ""));
        } catch (NumberFormatException e) {
            amount = -1;
        }
        String pin = s(me, "pass_code");
        if (pin.isEmpty() || !pin.equals(f.get("passcode")) || customer == null || amount <= 0 || amount > d(me, "account_balance")) {
            throw new Fail(400, "Invalid passcode/mobile no/amount");
        }
        transaction("topup", me, customer, amount, amount, amount, "Top-up");
        return obj("message", "Transaction completed successfully");
    }

    private JsonObject readWithdrawal(JsonObject me, Map<String, String> f) {
        JsonObject w = pendingWithdrawal(f.get("qr_data"), 404);
        JsonObject c = party(s(w, "customer_id"));
        JsonObject cc = country(c);
        JsonObject mc = country(me);
        return obj("message", "Agent withdraw scanned Details", "withdrawals", obj("id", s(w, "id"),
                "customer", obj("id", s(c, "id"), "name", s(c, "name"), "phone_number", s(c, "phone_number"),
                        "profile_image", s(c, "profile_image"), "account_balance", s(c, "account_balance"), "country_id", s(c, "country_id"),
                        "country", obj("id", s(cc, "id"), "currency_code", s(cc, "currency_code"), "currency_symbol", s(cc, "currency_symbol"),
                                "poppay_fee", obj("country_id", s(cc, "id"), "fee_amount", 0.0))),
                "merchant", obj("id", s(me, "id"), "name", s(me, "name"), "phone_number", s(me, "phone_number"),
                        "country", obj("id", s(mc, "id"), "currency_code", s(mc, "currency_code"), "currency_symbol", s(mc, "currency_symbol"))),
                "customer_id", s(c, "id"), "merchant_id", s(me, "id"),
                "customer_currency_code", s(cc, "currency_code"), "customer_currency_symbol", s(cc, "currency_symbol"),
                "total_amount", s(w, "total_amount"), "withdrawal_amount", s(w, "withdrawal_amount"), "withdrawal_fee", s(w, "withdrawal_fee")));
    }

    private JsonObject payWithdrawal(JsonObject me, Map<String, String> f) {
        JsonObject w = pendingWithdrawal(f.get("qr_data"), 400);
        w.addProperty("status", "paid");
        transaction("withdraw", party(s(w, "customer_id")), me, d(w, "withdrawal_amount"), d(w, "total_amount"),
                d(w, "withdrawal_amount"), "Cash withdrawal");
        return obj("message", "Withdrawal completed successfully");
    }

    private JsonObject pendingWithdrawal(String qrData, int status) {
        String code = qrData == null ? "" : qrData.split("<@>")[0].trim();
        JsonObject w = find("withdrawals", "qr", code);
        if (w == null || !"pending".equals(s(w, "status"))) {
            throw new Fail(status, "withdrawn transactions does not exist");
        }
        return w;
    }

    private JsonObject agentTransactions(JsonObject me, Map<String, String> q) {
        LocalDate[] range = {day(q.get("fromDate")), day(q.get("toDate"))};
        JsonArray rows = new JsonArray();
        for (JsonObject t : newestFirst(each("transactions"))) {
            if (involves(me, t) && isAgent(t) && inRange(t, range)) {
                JsonObject row = txView(t);
                row.remove("reward_transactions");
                rows.add(row);
            }
        }
        if (rows.size() == 0) {
            throw new Fail(404, "No history(s) found!");
        }
        return obj("success", "1", "message", "Money transaction list are", "data", rows);
    }

    private JsonObject agentReport(JsonObject me, Map<String, String> q) {
        LocalDate[] range = qRange(q);
        JsonArray rows = new JsonArray();
        for (JsonObject t : newestFirst(each("transactions"))) {
            if (involves(me, t) && isAgent(t) && inRange(t, range)) {
                boolean sent = s(t, "sender_id").equals(s(me, "id"));
                String amount = sent ? s(t, "send_amount") : s(t, "receive_amount");
                rows.add(obj("id", s(t, "id"), "transaction_no", s(t, "transaction_no"), "user_id", s(me, "id"),
                        "type", s(t, "payment_type"),
                        "exist_amount", s(t, sent ? "sender_balance_before_transaction" : "receiver_balance_before_transaction"),
                        "exist_coins", "0", "received_amount", amount, "received_coins", "0", "paid_amount", amount,
                        "created", s(t, "created"), "modified", s(t, "created"), "user", partyView(me)));
            }
        }
        if (rows.size() == 0) {
            throw new Fail(404, "No history(s) found!");
        }
        return obj("message", "Reports list are", "data", obj("reports", rows));
    }

    // ---- transactions ----

    /** Records a completed transaction and moves the money: the sender pays send, the receiver gets receive. */
    private JsonObject transaction(String type, JsonObject sender, JsonObject receiver, double amount, double send, double receive, String description) {
        String id = next();
        double sb = d(sender, "account_balance");
        double rb = d(receiver, "account_balance");
        sender.addProperty("account_balance", money(sb - send));
        receiver.addProperty("account_balance", money(rb + receive));
        JsonObject t = obj("id", id, "transaction_no", "TXN" + id, "payment_type", type, "sender_id", s(sender, "id"),
                "receiver_id", s(receiver, "id"), "amount", money(amount), "send_amount", money(send), "receive_amount", money(receive),
                "description", description, "created", now(),
                "sender_balance_before_transaction", money(sb), "sender_balance_after_transaction", money(sb - send),
                "receiver_balance_before_transaction", money(rb), "receiver_balance_after_transaction", money(rb + receive));
        list("transactions").add(t);
        return t;
    }

    /** One transaction with the keys of TransactionDetails, SuccessDetails and the list models. */
    private JsonObject txView(JsonObject t) {
        JsonObject snd = party(s(t, "sender_id"));
        JsonObject rcv = party(s(t, "receiver_id"));
        JsonObject merchant = find("accounts", "id", s(rcv, "id")) != null ? rcv : snd;
        List<JsonObject> refunds = refundsOf(t);
        double refunded = refunded(t);
        JsonObject v = obj("id", s(t, "id"), "transaction_no", s(t, "transaction_no"), "payment_transaction_id", s(t, "transaction_no"),
                "payment_type", s(t, "payment_type"), "transaction_type", s(t, "payment_type"), "transfer_type", s(t, "payment_type"),
                "scan_type", "QR", "status", "Success",
                "sender_id", s(snd, "id"), "sender_name", s(snd, "name"), "sender_email", s(snd, "email"),
                "sender_phonenumber", s(snd, "phone_number"), "sender_userno", s(snd, "user_no"),
                "receiver_id", s(rcv, "id"), "receiver_name", s(rcv, "name"), "receiver_email", s(rcv, "email"),
                "receiver_phonenumber", s(rcv, "phone_number"), "receiver_userno", s(rcv, "user_no"),
                "merchant_business_name", s(merchant, "business_name"),
                "send_amount", s(t, "send_amount"), "sender_amount", s(t, "send_amount"), "receive_amount", s(t, "receive_amount"),
                "total_paid_amount", s(t, "send_amount"),
                "send_currency", s(country(snd), "currency_code"), "sender_currency", s(country(snd), "currency_code"),
                "receive_currency", s(country(rcv), "currency_code"),
                "sender_currency_difference", "1", "receiver_currency_difference", "1",
                "tip_amount", "0", "tax_amount", "0", "tax_percentage", "0", "vat_amount", "0",
                "offer_name", s(t, "offer_name"), "offer_percentage", or0(t, "offer_percentage"), "offer_amount", or0(t, "offer_amount"),
                "voucher_title", s(t, "voucher_title"), "voucher_percentage", or0(t, "voucher_percentage"), "voucher_amount", or0(t, "voucher_amount"),
                "reward_offer_percentage", or0(t, "reward_offer_percentage"), "reward_offer_amount", or0(t, "reward_offer_amount"),
                "pop_coin", or0(t, "rewards_earned"),
                "merchant_fee", "0", "merchant_feetype", "", "merchant_service_fee", "0", "merchant_vat_fee", "0", "merchant_vat_tax", "0",
                "merchant_tax", "0", "merchant_service_tax", "0", "poppay_fee", "0",
                "additional_fees", "", "additional_fee_name", "", "additional_fees_type", "", "additional_per_feename", "",
                "description", s(t, "description"), "created", s(t, "created"), "modified", s(t, "created"),
                "sender_balance_before_transaction", or0(t, "sender_balance_before_transaction"),
                "sender_balance_after_transaction", or0(t, "sender_balance_after_transaction"),
                "receiver_balance_before_transaction", or0(t, "receiver_balance_before_transaction"),
                "receiver_balance_after_transaction", or0(t, "receiver_balance_after_transaction"),
                "sender_balance_before_coin", "0", "sender_balance_after_coin", "0",
                "receiver_balance_before_coin", "0", "receiver_balance_after_coin", "0",
                "reward_balance_before_transaction", "0", "reward_balance_after_transaction", "0",
                "subadmin_id", "0",
                "refund_id", refunds.isEmpty() ? "" : s(refunds.get(refunds.size() - 1), "id"), "refund_amount", money(refunded),
                "refund_option", isSale(t) && "QR".equals(s(t, "payment_type")) && refunded < d(t, "receive_amount") ? "Yes" : "No");
        JsonArray rewards = new JsonArray();
        if (!or0(t, "rewards_earned").equals("0") || d(t, "discount_amount") > 0) {
            rewards.add(obj("id", s(t, "id"), "customer_id", s(snd, "id"), "merchant_id", s(rcv, "id"), "transaction_id", s(t, "id"),
                    "rewards_earned", or0(t, "rewards_earned"), "discount_amount", or0(t, "discount_amount")));
        }
        v.add("reward_transactions", rewards);
        // What a transaction row sets itself (its fees, for instance) replaces the defaults above
        t.entrySet().forEach(e -> { if (v.has(e.getKey())) v.add(e.getKey(), e.getValue()); });
        return v;
    }

    private JsonObject refundRow(JsonObject r, JsonObject t) {
        JsonObject row = txView(t);
        row.addProperty("id", s(r, "id"));
        row.addProperty("modified", s(r, "created"));
        row.add("refund_transaction", refundView(r, t));
        row.add("sender", partyView(party(s(t, "sender_id"))));
        row.add("receiver", partyView(party(s(t, "receiver_id"))));
        return row;
    }

    private JsonObject refundView(JsonObject r, JsonObject t) {
        return obj("id", s(r, "id"), "merchant_id", s(t, "receiver_id"), "customer_id", s(t, "sender_id"), "transaction_id", s(t, "id"),
                "refund_amount", s(r, "refund_amount"), "refund_description", s(r, "refund_description"),
                "refund_type", s(r, "refund_type"), "refund_status", s(r, "refund_status"));
    }

    private JsonObject partyView(JsonObject p) {
        return obj("id", s(p, "id"), "role_id", p.has("role_id") ? s(p, "role_id") : "4", "account_type", "", "name", s(p, "name"),
                "phone_number", s(p, "phone_number"), "email", s(p, "email"), "address", s(p, "address"),
                "account_balance", d(p, "account_balance"), "commission", or0(p, "commission"), "deposit_amount", "0",
                "invoice_period", s(p, "invoice_period"), "popcoin_balance", or0(p, "popcoin_balance"),
                "business_name", s(p, "business_name"), "parent_id", or0(p, "parent_id"), "status", "1", "country_id", s(p, "country_id"));
    }

    /** A transaction the account sent or received, by transaction number or id. */
    private JsonObject myTransaction(JsonObject me, String key) {
        JsonObject t = find("transactions", "transaction_no", key);
        if (t == null) {
            t = find("transactions", "id", key);
        }
        if (t == null || !involves(me, t)) {
            throw new Fail(404, "No transactions found!");
        }
        return t;
    }

    private List<JsonObject> settled(JsonObject st) {
        List<JsonObject> txs = new ArrayList<>();
        for (JsonElement id : st.getAsJsonArray("transaction_ids")) {
            txs.add(find("transactions", "id", id.getAsString()));
        }
        return txs;
    }

    private List<JsonObject> refundsOf(JsonObject t) {
        List<JsonObject> rs = new ArrayList<>();
        for (JsonObject r : each("refunds")) {
            if (s(r, "transaction_id").equals(s(t, "id"))) {
                rs.add(r);
            }
        }
        return rs;
    }

    private double refunded(JsonObject t) {
        double sum = 0;
        for (JsonObject r : refundsOf(t)) {
            sum += d(r, "refund_amount");
        }
        return sum;
    }

    private static boolean isSale(JsonObject t) {
        return "QR".equals(s(t, "payment_type")) || "EVENT".equals(s(t, "payment_type"));
    }

    private static boolean isAgent(JsonObject t) {
        return "topup".equals(s(t, "payment_type")) || "withdraw".equals(s(t, "payment_type"));
    }

    private static boolean involves(JsonObject me, JsonObject t) {
        return s(t, "sender_id").equals(s(me, "id")) || s(t, "receiver_id").equals(s(me, "id"));
    }

    /** Offers and vouchers of a merchant also serve its sub-merchants. */
    private static boolean owns(JsonObject me, String merchantId) {
        return merchantId.equals(s(me, "id")) || merchantId.equals(s(me, "parent_id"));
    }

    // ---- dates ----

    private LocalDate[] qRange(Map<String, String> q) {
        if (!q.containsKey("q")) {
            return new LocalDate[]{null, null};
        }
        JsonObject range = JsonParser.parseString(q.get("q")).getAsJsonObject();
        String from = range.has("fromDate") ? s(range, "fromDate") : s(range, "formDate");
        return new LocalDate[]{day(from), day(s(range, "toDate"))};
    }

    private static LocalDate day(String ddMMyyyy) {
        return ddMMyyyy == null || ddMMyyyy.isEmpty() ? null : LocalDate.parse(ddMMyyyy, DAY);
    }

    private static boolean inRange(JsonObject t, LocalDate[] range) {
        LocalDate d = LocalDateTime.parse(s(t, "created"), TS).toLocalDate();
        return (range[0] == null || !d.isBefore(range[0])) && (range[1] == null || !d.isAfter(range[1]));
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        rows.sort((a, b) -> s(b, "created").compareTo(s(a, "created")));
        return rows;
    }

    private static String now() {
        return LocalDateTime.now().format(TS);
    }

    // ---- lookups and JSON helpers ----

    private JsonObject party(String id) {
        JsonObject p = find("accounts", "id", id);
        return p != null ? p : find("customers", "id", id);
    }

    private JsonObject country(JsonObject p) {
        JsonObject c = find("countries", "id", s(p, "country_id"));
        return c == null ? new JsonObject() : c.deepCopy();
    }

    /** Digits only; a national number matches the end of a stored full number. */
    private JsonObject customerByPhone(String phone) {
        String digits = phone == null ? "" : phone.replaceAll("\\D", "");
        if (digits.length() < 6) {
            return null;
        }
        for (JsonObject c : each("customers")) {
            if (s(c, "phone_number").endsWith(digits)) {
                return c;
            }
        }
        return null;
    }

    private JsonArray list(String name) {
        return db.getAsJsonArray(name);
    }

    private List<JsonObject> each(String name) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : list(name)) {
            rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    private JsonObject find(String name, String key, String value) {
        for (JsonObject o : each(name)) {
            if (s(o, key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    private String next() {
        return String.valueOf(++seq);
    }

    private String token() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private static double positive(String text, String message) {
        try {
            double v = Double.parseDouble(text);
            if (v > 0) {
                return v;
            }
        } catch (RuntimeException ignored) {
            // falls through to the failure
        }
        throw new Fail(400, message);
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    private static String or0(JsonObject o, String key) {
        String v = s(o, key);
        return v.isEmpty() ? "0" : v;
    }

    private static double d(JsonObject o, String key) {
        String v = s(o, key);
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    private static String money(double v) {
        return String.format(Locale.ENGLISH, "%.2f", v);
    }

    /** "10" rather than "10.0" for whole percentages. */
    private static String plain(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v == null) {
                o.add(k, JsonNull.INSTANCE);
            } else if (v instanceof JsonElement) {
                o.add(k, (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty(k, (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty(k, (Boolean) v);
            } else {
                o.addProperty(k, v.toString());
            }
        }
        return o;
    }
}
