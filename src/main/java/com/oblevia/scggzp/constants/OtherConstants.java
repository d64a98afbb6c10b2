/*
 * Fixes each of the three EXPERT_APPOINT_LIMIT values, morning, afternoon and night, at 5.
 */
package com.oblevia.scggzp.constants;

public class OtherConstants {
    public static final int EXPERT_APPOINT_LIMIT_MORNING = 5;
    public static final int EXPERT_APPOINT_LIMIT_AFTERNOON = 5;
    public static final int EXPERT_APPOINT_LIMIT_NIGHT = 5;
}
