package au.com.ixvinia.anglomatehufree;

import java.util.ArrayList;

/**
 * One group of the contents page: a lesson (or the foreword) with its circle, colour, title,
 * play button, lesson string (L1..L9) and chapters.
 */
class ContentsGroup {
    private final int circleRes;
    private final int colourRes;
    private final int titleRes;
    private final int playButtonRes;
    private final int lessonLxRes;
    private ArrayList<Lesson> lessons = new ArrayList<>();

    ContentsGroup(int circleRes, int colourRes, int titleRes, int playButtonRes, int lessonLxRes) {
        this.circleRes = circleRes;
        this.colourRes = colourRes;
        this.titleRes = titleRes;
        this.playButtonRes = playButtonRes;
        this.lessonLxRes = lessonLxRes;
    }

    int getCircleRes() {
        return circleRes;
    }

    int getColourRes() {
        return colourRes;
    }

    int getTitleRes() {
        return titleRes;
    }

    int getPlayButtonRes() {
        return playButtonRes;
    }

    int getLessonLxRes() {
        return lessonLxRes;
    }

    ArrayList<Lesson> getLessons() {
        return lessons;
    }

    void setLessons(ArrayList<Lesson> lessons) {
        this.lessons = lessons;
    }
}
