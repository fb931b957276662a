CREATE TABLE IF NOT EXISTS cyclopediaTree (id INTEGER PRIMARY KEY, parentId INTEGER, rootId INTEGER, mirrorId INTEGER, manbaId INTEGER, hasChild INTEGER, title TEXT, content TEXT, description TEXT, descriptionReference TEXT, creator TEXT);
CREATE TABLE IF NOT EXISTS notes (id INTEGER PRIMARY KEY, treeId INTEGER, body TEXT, matnAyeh TEXT, surah TEXT, AyehNo INTEGER, surahNo INTEGER, jozNo INTEGER, volume TEXT, page TEXT);
CREATE TABLE IF NOT EXISTS topics (topicid INTEGER PRIMARY KEY, parentid INTEGER, title TEXT, description TEXT);
CREATE TABLE IF NOT EXISTS QuranSurahs (QuranSurahId INTEGER PRIMARY KEY, Title TEXT);
CREATE TABLE IF NOT EXISTS topicCyclopediaTree (topicId INTEGER, treeId INTEGER);
CREATE TABLE IF NOT EXISTS tree (id INTEGER, parentId INTEGER);
CREATE TABLE IF NOT EXISTS cyclopediaReferences (cyclopediaId INTEGER, Content TEXT);
CREATE TABLE IF NOT EXISTS SurahVerses (SurahVerseId INTEGER PRIMARY KEY, VerseContent TEXT);
