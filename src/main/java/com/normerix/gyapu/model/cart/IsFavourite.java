/*
 * Has no fields; Gson builds one empty instance per element and drops its keys.
 */
package com.normerix.gyapu.model.cart;

public class IsFavourite {
}
