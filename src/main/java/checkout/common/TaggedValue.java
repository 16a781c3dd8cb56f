/*
 * Mutable pair of an arbitrary value and a string tag, both public and settable.
 */
package checkout.common;

public class TaggedValue {
    public Object value;
    public String tag;

    public TaggedValue(Object value, String tag) {
        this.value = value;
        this.tag = tag;
    }
}
