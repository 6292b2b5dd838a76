-- Source of src/main/assets/callerloc.zip (a zip holding callerloc.db, the caller-location
-- database PhoneLocator reads through AssetsDatabaseManager). A small sample: a few provinces,
-- cities and mobile ranges, not a full number-range table. Rebuild with:
--   rm -f /tmp/callerloc.db && sqlite3 /tmp/callerloc.db < build/callerloc.sql \
--     && (cd /tmp && rm -f callerloc.zip && zip -X callerloc.zip callerloc.db) \
--     && cp /tmp/callerloc.zip src/main/assets/
CREATE TABLE tb_provinces(_id INTEGER PRIMARY KEY, province TEXT);
INSERT INTO tb_provinces VALUES(1,'北京'),(2,'上海'),(3,'广东'),(4,'浙江');
CREATE TABLE tb_area_codes(_id INTEGER PRIMARY KEY, city TEXT, province_id INTEGER, area_code INTEGER);
INSERT INTO tb_area_codes(city,province_id,area_code) VALUES('北京',1,10),('上海',2,21),('广州',3,20),('深圳',3,755),('杭州',4,571),('宁波',4,574);
CREATE TABLE tb_common_phones(_id INTEGER PRIMARY KEY, common_no TEXT, common_name TEXT);
INSERT INTO tb_common_phones(common_no,common_name) VALUES('10086','中国移动客服'),('10010','中国联通客服'),('10000','中国电信客服'),('110','报警电话'),('120','急救中心'),('119','火警电话');
CREATE TABLE tb_138(_id INTEGER PRIMARY KEY, no7_from INTEGER, no7_to INTEGER, area_code INTEGER);
INSERT INTO tb_138(no7_from,no7_to,area_code) VALUES(1380000,1380099,10),(1380100,1380199,21),(1380200,1380299,20),(1380300,1380399,755);
CREATE TABLE tb_139(_id INTEGER PRIMARY KEY, no7_from INTEGER, no7_to INTEGER, area_code INTEGER);
INSERT INTO tb_139(no7_from,no7_to,area_code) VALUES(1390000,1390099,10),(1390100,1390199,21),(1395710,1395719,571);
CREATE TABLE tb_186(_id INTEGER PRIMARY KEY, no7_from INTEGER, no7_to INTEGER, area_code INTEGER);
INSERT INTO tb_186(no7_from,no7_to,area_code) VALUES(1860000,1860099,10),(1860200,1860299,20),(1865740,1865749,574);
