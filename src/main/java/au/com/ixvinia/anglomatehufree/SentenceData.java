/*
 * Immutable holder for one sentence row: a lesson id, English and foreign text each with a style
 * name, an image name, and a Boolean flag plus an int position for each language. Every field is
 * final, set once by the constructor and read back through package-private getters, so an instance
 * cannot change after it is built.
 */
package au.com.ixvinia.anglomatehufree;

class SentenceData {

  private final String lessonId;
  private final String englishText;
  private final String enStyle;
  private final String foreignText;
  private final String fnStyle;
  private final String imageName;

  private final Boolean enFlag;

  private final Boolean fnFlag;
  private final int enPosition;
  private final int fnPosition;

  /**
   * englishText, foreignText and imageName are three adjacent String parameters, so swapping them
   * by mistake still compiles.
   */
  SentenceData(String lessonId, Boolean enFlag, Boolean fnFlag, String englishText, String foreignText, String imageName, String enStyle, int enPosition, String fnStyle, int fnPosition) {

    this.lessonId = lessonId;

    this.enFlag = enFlag;
    this.fnFlag = fnFlag;

    this.englishText = englishText;
    this.foreignText = foreignText;
    this.imageName = imageName;

    this.enStyle = enStyle;
    this.enPosition = enPosition;

    this.fnStyle = fnStyle;
    this.fnPosition = fnPosition;
  }

  String getLessonId() {
    return lessonId;
  }

  String getEnglishText() {
    return englishText;
  }

  String getEnStyle() {
    return enStyle;
  }

  String getForeignText() {
    return foreignText;
  }

  String getFnStyle() {
    return fnStyle;
  }

  int getEnPosition() {
    return enPosition;
  }

  Boolean getEnFlag() {
    return enFlag;
  }

  int getFnPosition() {
    return fnPosition;
  }

  Boolean getFnFlag() {
    return fnFlag;
  }

  String getImageName() {
    return imageName;
  }
}
