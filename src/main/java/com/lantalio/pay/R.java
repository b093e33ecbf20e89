package com.lantalio.pay;

public final class R {
}
