package plc.slmp.slmpframe.data;

//SLMPデータの基本型。ビット、ワード、および複合データが共通で持つ操作は以下の2つ
public interface PlcData {
  // このデータが占めるワード数を取得する。
  // @return ワード数
  int getWordCount();

  // このデータをワードの配列に変換する。下位ワードから順に格納される。
  // @return このデータを表すワードの配列
  int[] toWords();
}
