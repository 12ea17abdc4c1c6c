/*
 * Holds the three principal parts of an irregular verb as plain strings and is Serializable, so
 * whole instances can travel through Java serialization.
 */
package au.com.ixvinia.anglomatehufree;

import java.io.Serializable;

class IrregularVerb implements Serializable {
    private final String infinitive;
    private final String past;
    private final String pastParticiple;

    IrregularVerb(String infinitive, String past, String pastParticiple) {
        this.infinitive = infinitive;
        this.past = past;
        this.pastParticiple = pastParticiple;
    }

    String getInfinitive() {
        return infinitive;
    }

    /**
     * The present form is the infinitive itself, so this returns the same string as getInfinitive.
     */
    String getPresent() {
        return infinitive;
    }

    String getPast() {
        return past;
    }

    String getPastParticiple() {
        return pastParticiple;
    }
}
