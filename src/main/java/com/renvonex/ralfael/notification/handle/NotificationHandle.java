/*
 * Declares an empty interface with no methods for implementers to provide.
 */
package com.renvonex.ralfael.notification.handle;

public interface NotificationHandle {
}
