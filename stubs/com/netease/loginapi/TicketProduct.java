package com.netease.loginapi;

/**
 * Stand-in for the login SDK's ticket entry (a sign-in service): one product's single sign-on
 * ticket, as NELoginAPIImpl reports it with result 109.
 */
public class TicketProduct {

    public final String product;
    public final String productName;
    public final String ticket;
    public final String username;

    public TicketProduct(String product, String productName, String ticket, String username) {
        this.product = product;
        this.productName = productName;
        this.ticket = ticket;
        this.username = username;
    }
}
