// Stand-in for Play services' Status of a failed call.
package com.google.android.gms.common.api;

public final class Status {
    public final String message;

    public Status(String message) {
        this.message = message;
    }
}
