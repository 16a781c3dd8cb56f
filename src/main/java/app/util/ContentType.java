/*
 * Five content kinds, such as banner, product or blog, with no behavior of their own.
 */
package app.util;

public enum ContentType {
    banner,
    product,
    menu,
    blog,
    static_content
}
