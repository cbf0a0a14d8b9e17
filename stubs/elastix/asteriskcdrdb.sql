-- STAND-IN: the call records database of an Elastix (Asterisk) call host, in the plainest form
-- ElastixUtil's queries need, with a few calls of extension 201 and 202. Load it as root:
-- mysql < stubs/elastix/asteriskcdrdb.sql
CREATE DATABASE IF NOT EXISTS asteriskcdrdb;
USE asteriskcdrdb;
DROP TABLE IF EXISTS cdr;
CREATE TABLE cdr (
	calldate DATETIME NOT NULL,
	src VARCHAR(80) NOT NULL,
	dst VARCHAR(80) NOT NULL,
	lastapp VARCHAR(80) NOT NULL,
	billsec INT NOT NULL,
	disposition VARCHAR(45) NOT NULL,
	uniqueid VARCHAR(32) NOT NULL,
	userfield VARCHAR(255) NOT NULL
);
INSERT INTO cdr VALUES
	('2026-01-10 09:00:00', '201', '05321000001', 'Dial', 65, 'ANSWERED', '1768035600.1', 'audio:201-1.wav'),
	('2026-01-10 10:00:00', '905321000002', '201', 'Dial', 30, 'ANSWERED', '1768039200.2', 'audio:201-2.wav'),
	('2026-01-10 11:00:00', '905321000001', '201', 'Dial', 0, 'NO ANSWER', '1768042800.3', ''),
	('2026-01-10 12:00:00', '202', '05331000001', 'Dial', 12, 'ANSWERED', '1768046400.4', '');
CREATE USER IF NOT EXISTS 'DB_USER'@'localhost' IDENTIFIED BY 'DB_PASSWORD';
CREATE USER IF NOT EXISTS 'DB_USER'@'127.0.0.1' IDENTIFIED BY 'DB_PASSWORD';
GRANT SELECT ON asteriskcdrdb.* TO 'DB_USER'@'localhost';
GRANT SELECT ON asteriskcdrdb.* TO 'DB_USER'@'127.0.0.1';
