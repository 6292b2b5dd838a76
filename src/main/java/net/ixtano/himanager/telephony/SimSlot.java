package net.ixtano.himanager.telephony;

/**
 * SmsIntentParser stores SIM1 as status 0 and SIM2 as status 1.
 */
public enum SimSlot {
    SIM1, SIM2
}
