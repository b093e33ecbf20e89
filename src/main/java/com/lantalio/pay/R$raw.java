/*
 * Holds one int constant for pub_pay_beep; instances carry no state.
 */
package com.lantalio.pay;

public final class R$raw
{
    public static final int pub_pay_beep = 1862598656;
    
    public R$raw() {
        super();
    }
}
