/*
 * Holds one accent group's display name, flag image resource and lesson label resource, along with
 * its chapter list. That list starts empty and can be replaced whole through setLessons.
 */
package au.com.ixvinia.anglomatehufree;

import java.util.ArrayList;

/**
 * An accent group of a lesson's audio tracks: its name, flag, lesson label and chapters.
 */
class LessonCategory {
    private ArrayList<Lesson> lessons = new ArrayList<>();
    private final String name;
    private final int flagRes;
    private final int lessonLxRes;

    LessonCategory(String name, int flagRes, int lessonLxRes) {
        this.name = name;
        this.flagRes = flagRes;
        this.lessonLxRes = lessonLxRes;
    }

    String getName() {
        return name;
    }

    int getFlagRes() {
        return flagRes;
    }

    int getLessonLx() {
        return lessonLxRes;
    }

    ArrayList<Lesson> getLessons() {
        return lessons;
    }

    void setLessons(ArrayList<Lesson> lessons) {
        this.lessons = lessons;
    }
}
