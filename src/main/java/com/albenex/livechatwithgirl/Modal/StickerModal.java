/*
 * Plain data holder for one coin-priced product, with a category id, a product id, a name, a coin
 * amount and an image reference. All five are strings, set together by the constructor or one at a
 * time by the setters.
 */
package com.albenex.livechatwithgirl.Modal;

public class StickerModal {

    /**
     * Category the product belongs to. Nothing here checks it against the product id.
     */
    String coincategoryid;
    String coinproductid;
    String productname;
    /**
     * The coin price is held as a string, so callers must parse it before any arithmetic. This
     * class does not validate it.
     */
    String productcoinamount;
    String productimage;

    public StickerModal(String coincategoryid, String coinproductid, String productname, String productcoinamount, String productimage) {
        this.coincategoryid = coincategoryid;
        this.coinproductid = coinproductid;
        this.productname = productname;
        this.productcoinamount = productcoinamount;
        this.productimage = productimage;
    }


    public String getCoincategoryid() {
        return coincategoryid;
    }

    public void setCoincategoryid(String coincategoryid) {
        this.coincategoryid = coincategoryid;
    }

    public String getCoinproductid() {
        return coinproductid;
    }

    public void setCoinproductid(String coinproductid) {
        this.coinproductid = coinproductid;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public String getProductcoinamount() {
        return productcoinamount;
    }

    public void setProductcoinamount(String productcoinamount) {
        this.productcoinamount = productcoinamount;
    }

    public String getProductimage() {
        return productimage;
    }

    public void setProductimage(String productimage) {
        this.productimage = productimage;
    }
}
