/*
 * Three order states, active, cancelled or completed, with no behavior attached.
 */
package app.util;

public enum OrderStatus {
    Order_Active,
    Order_Cancelled,
    Order_Completed
}
