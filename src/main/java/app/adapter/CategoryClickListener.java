/*
 * Single-method callback taking one string, so a lambda can implement it.
 */
package app.adapter;

public interface CategoryClickListener {
    void onCategoryClick(String url);
}
