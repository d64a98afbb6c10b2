package com.oblevia.scggzp.server;

import java.lang.reflect.Field;

/** What no client of the stand-in server can do, for tests: move a booking to another date. */
public final class ServerStore {

    public static void setAppointDate(int appointId, String date) throws ReflectiveOperationException {
        Field store = StubServer.class.getDeclaredField("sStore");
        store.setAccessible(true);
        ((Store) store.get(null)).appoints.get(appointId).addProperty("date", date);
    }
}
