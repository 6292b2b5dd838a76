package net.ixtano.himanager;

public final class R {
}
