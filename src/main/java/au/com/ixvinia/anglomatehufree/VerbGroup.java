/*
 * Holds a named, serializable group of IrregularVerb entries, shown by the adapter as one
 * expandable header.
 */
package au.com.ixvinia.anglomatehufree;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class VerbGroup implements Serializable {
    private List<IrregularVerb> verbs = new ArrayList<>();
    private final String name;
    
    VerbGroup(String name) {
        this.name = name;
    }
    
    List<IrregularVerb> getVerbs() {
        return verbs;
    }

    public String getName() {
        return name;
    }

    /**
     * Keeps the caller's list itself, so later changes to it show through getVerbs.
     */
    void setVerbs(List<IrregularVerb> verbs) {
        this.verbs = verbs;
    }
}
