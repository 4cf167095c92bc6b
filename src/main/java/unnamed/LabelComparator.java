package unnamed;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders resolver items by label in the default locale's collation; a null label sorts last.
 */
public class LabelComparator implements Comparator<ResolveItem> {
    /**
     * Takes the default locale once, at construction; later locale changes are not picked up.
     */
    private final Collator collator = Collator.getInstance();

    @Override
    public int compare(ResolveItem a, ResolveItem b) {
        // Two null labels are equal, and both follow every non-null label.
        if (a.label == null) {
            return b.label == null ? 0 : 1;
        }
        if (b.label == null) {
            return -1;
        }
        return collator.compare(a.label, b.label);
    }
}
