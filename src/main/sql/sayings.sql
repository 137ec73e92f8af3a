-- Placeholder sayings library: 3000 generated sayings (ids 0 to 2999). The first 1956 have
-- an author, from 1070 distinct names; the rest have none. Saying 0 starts with A and
-- saying 1369 with W, as the program's spot check expects.
DROP TABLE IF EXISTS SAYINGS;
CREATE TABLE SAYINGS(ID INT PRIMARY KEY, TEXT VARCHAR(128) NOT NULL, AUTHOR VARCHAR(32));
INSERT INTO SAYINGS
SELECT X - 1,
  CASE MOD(X - 1, 4)
    WHEN 0 THEN 'All roads lead home in the end, placeholder saying '
    WHEN 1 THEN 'Wisdom grows with patience, placeholder saying '
    WHEN 2 THEN 'Every journey starts with one step, placeholder saying '
    ELSE 'The quiet mind hears more, placeholder saying '
  END || (X - 1),
  CASE WHEN X <= 1956 THEN 'Author ' || MOD(X - 1, 1070) END
FROM SYSTEM_RANGE(1, 3000);
