/*
 * String values that name facial expressions, held as constants.
 */
package io.tortaro.api.models.constants;

public class Expression {

    public final static String NORMAL = "normal";

    public final static String HAPPY = "happy";

    public final static String SAD = "sad";

    public final static String AFRAID = "afraid";

    public final static String SCARED = "scared";

    /**
     * This value does not match the lowercase form of its constant name.
     */
    public final static String ANGRY = "hangry";

}
