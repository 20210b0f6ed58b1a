-- Tables of the managing server (PostgreSQL stands in for DB2); loaded into a fresh database by .ci/run.

-- Next free primary key of each table, reserved in blocks by com.welnomex.common.database.SequenceGen.
CREATE TABLE TABLEKEYS (
    TABLENAME VARCHAR(128) NOT NULL PRIMARY KEY,
    NEXTKEY INTEGER NOT NULL
);
