package au.com.ixvinia.anglomatehufree;

/**
 * One chapter entry of a lesson list: its image, title, audio track, thumb and page id.
 */
class Lesson {
    private final int imageRes;
    private final int titleRes;
    private final String mp3Path;
    private final int thumbRes;
    private final int pageIdRes;

    /**
     * All five values are set once here and never change. The class only hands them back through
     * its getters, without checking them.
     */
    Lesson(int imageRes, int titleRes, String mp3Path, int thumbRes, int pageIdRes) {
        this.imageRes = imageRes;
        this.titleRes = titleRes;
        this.mp3Path = mp3Path;
        this.thumbRes = thumbRes;
        this.pageIdRes = pageIdRes;
    }

    int getImage() {
        return imageRes;
    }

    int getTitle() {
        return titleRes;
    }

    String getMp3Path() {
        return mp3Path;
    }

    int getThumb() {
        return thumbRes;
    }

    int getPageIdRes() {
        return pageIdRes;
    }
}
