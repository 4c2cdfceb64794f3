/*
 * Stand-in for the app's backend, written from the app's callers (ProductService,
 * ProductRepository, OrderHistoryRepository, ManageStorageViewModel): the storage products on
 * sale, order receipts and order history. An order exists once a receipt for it is posted; its
 * storage is then added to the buyer's capacity.
 */
package stubs.server;

import com.google.gson.JsonObject;

import java.util.List;

import static stubs.server.BackendStandIn.route;

final class Products {
    static final long GB = 1024L * 1024 * 1024;

    record Product(String name, String slug, String sku, long priceCents, long storageGb, String originalSku) {}

    /** What the store sells: storage add-ons, one with a discounted price against its original. */
    static final List<Product> CATALOG = List.of(
        new Product("10 GB Storage", "storage-10-gb", "storage_10_gb", 1999, 10, null),
        new Product("100 GB Storage", "storage-100-gb", "storage_100_gb", 9999, 100, "storage_100_gb_full"),
        new Product("100 GB Storage", "storage-100-gb-full", "storage_100_gb_full", 14999, 100, null));

    private static final int ORDERS_PER_PAGE = 25;

    /** Receipt types by their enum number: the app posts "android" and filters orders by "1". */
    private static final List<String> RECEIPT_TYPES = List.of("ios", "android");

    static void routes() {
        route("GET", "/api/v1/groups/mobile-storage-products", c -> c.me() == null ? null : Json.obj("group",
            Json.obj("name", "Mobile storage products", "slug", "mobile-storage-products", "products", Json.arr(CATALOG, Products::json))));
        route("POST", "/api/v1/order_receipts", Products::receipt);
        route("GET", "/api/v1/orders", Products::orders);
    }

    static JsonObject json(Product p) {
        List<JsonObject> attrs = new java.util.ArrayList<>();
        attrs.add(Json.obj("name", "learn_more_path", "value", "/products/" + p.slug()));
        attrs.add(Json.obj("name", "storage_gb", "value", String.valueOf(p.storageGb())));
        if (p.originalSku() != null) attrs.add(Json.obj("name", "original_product_sku", "value", p.originalSku()));
        return Json.obj("name", p.name(), "slug", p.slug(), "sku", p.sku(), "price_cents", p.priceCents(), "primary_image", null,
            "subtype", "storage", "category", "storage", "enabled", true, "product_attributes", attrs);
    }

    /**
     * A receipt for a known product creates the order and adds its storage; the same transaction
     * posted again answers with the first receipt.
     */
    private static Object receipt(Call c) {
        Store s = c.store;
        Store.User me = c.me();
        JsonObject r = Json.child(c.body(), "order_receipt");
        String type = Json.str(r, "receipt_type"), transaction = Json.str(r, "external_transaction_id");
        String sku = Json.str(Json.child(r, "details"), "product_sku");
        if (type == null || transaction == null || transaction.isEmpty()) throw new Halt(422, "receipt incomplete");
        if (type.matches("\\d+") && Integer.parseInt(type) < RECEIPT_TYPES.size()) type = RECEIPT_TYPES.get(Integer.parseInt(type));
        if (!RECEIPT_TYPES.contains(type)) throw new Halt(422, "unknown receipt type");
        for (Store.Receipt x : s.receipts.values())
            if (x.transactionId.equals(transaction) && x.type.equals(type)) {
                if (!x.userId.equals(me.id)) throw new Halt(422, "receipt belongs to another account");
                return Json.obj("order_receipt", Json.obj("id", x.id, "status", x.status));
            }
        Product p = CATALOG.stream().filter(x -> x.sku().equals(sku)).findFirst().orElse(null);
        Store.Receipt x = new Store.Receipt();
        x.id = s.nextId();
        x.userId = me.id;
        x.type = type;
        x.transactionId = transaction;
        x.sku = sku;
        x.status = p == null ? "errored" : "verified";
        s.receipts.put(x.id, x);
        if (p != null) {
            Store.Order o = new Store.Order();
            o.id = s.orders.size() + 1;
            o.userId = me.id;
            o.externalId = transaction;
            o.receiptType = type;
            o.status = "completed";
            o.createdAt = System.currentTimeMillis();
            o.product = p;
            s.orders.add(o);
            me.capacity += p.storageGb() * GB;
        }
        c.created();
        return Json.obj("order_receipt", Json.obj("id", x.id, "status", x.status));
    }

    /** The caller's orders of one receipt type, newest first, by page number. */
    private static Object orders(Call c) {
        Store s = c.store;
        Store.User me = c.me();
        String type = c.query("order_receipt_receipt_type_eq");
        List<Store.Order> mine = s.orders.stream().filter(o -> o.userId.equals(me.id)
                && (type == null || type.equals(o.receiptType) || type.equals(String.valueOf(RECEIPT_TYPES.indexOf(o.receiptType)))))
            .sorted((a, b) -> Integer.compare(b.id, a.id)).toList();
        int pages = Math.max(1, (mine.size() + ORDERS_PER_PAGE - 1) / ORDERS_PER_PAGE);
        int page = c.query("page") == null ? 1 : Math.max(1, Integer.parseInt(c.query("page")));
        List<Store.Order> slice = mine.subList(Math.min(mine.size(), (page - 1) * ORDERS_PER_PAGE), Math.min(mine.size(), page * ORDERS_PER_PAGE));
        return Json.obj("orders", Json.arr(slice, o -> Json.obj("id", o.id, "user_id", o.userId, "external_id", o.externalId,
                "created_at", Json.iso(o.createdAt), "order_type", "storage", "status", o.status, "total_cents", o.product.priceCents(),
                "sub_total_cents", o.product.priceCents(), "tax_cents", 0, "line_items", List.of(Json.obj("id", o.id, "quantity", 1,
                    "price_cents", o.product.priceCents(), "product", json(o.product))))),
            "meta", Json.obj("current_page", page, "next_page", page < pages ? page + 1 : null, "total_pages", pages));
    }

    private Products() {}
}
