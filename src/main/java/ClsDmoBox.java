/**
 * Pairs a label with an int, String or Object value; each constructor sets the label and only its
 * own value, and toString returns just the label.
 */
class ClsDmoBox {
    String item;
    int value;
    String TextValue;
    Object ObjectValue;

    public ClsDmoBox(String item, int value) {
        this.item = item;
        this.value = value;
    }

    public ClsDmoBox(String item, String TextValue) {
        this.item = item;
        this.TextValue = TextValue;
    }

    public ClsDmoBox(String item, Object ObjectValue) {
        this.item = item;
        this.ObjectValue = ObjectValue;
    }

    @Override
    public String toString() {
        return item;
    }
}
