package com.dalnevex.library.comutil.web;

/**
 * Result callbacks for payment and printing, plus a plain message channel.
 */
public interface WebViewListner {

    /*  결제 후 호출되는 메소드
     * */
    void onCallback_pay(String response);

    /*
     * 주방프린트, 바코드 발행 이후 호출되는 메소드
     * */
    void onCallback_printer_MINI(String response);

    void sendMessage(String message);

}
