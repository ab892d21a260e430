/*
 * Growable ring buffer of ints whose capacity is always a power of two, so indexes wrap with a
 * mask. Only appending at the tail is provided.
 */
package app.fetch;

public final class IntDeque {

    public int[] elements = new int[16];

    public int mask = this.elements.length - 1;

    public int head = 0;

    /**
     * Starting at -1 makes the first add land at (−1+1)&15 = 0.
     */
    public int tail = -1;

    public int size = 0;

    public final void addLast(int element) {
        // When full, the buffer doubles and is unwrapped: with capacity 16 and head 5, elements
        // 5–15 are copied to 0–10 and elements 0–4 to 11–15.
        if (this.size == this.elements.length) {
            int newCapacity = this.elements.length << 1;
            // Doubling past 2^30 overflows to a negative capacity.
            if (newCapacity < 0) {
                throw new IllegalStateException();
            }
            int[] newElements = new int[newCapacity];

            int tail = this.elements.length - this.head;
            System.arraycopy(this.elements, this.head, newElements, 0, tail);
            System.arraycopy(this.elements, 0, newElements, tail, this.head);

            this.head = 0;
            this.tail = this.size - 1;
            this.elements = newElements;
            this.mask = newCapacity - 1;
        }
        this.tail = (this.tail + 1) & this.mask;
        this.elements[this.tail] = element;
        this.size += 1;
    }

}
